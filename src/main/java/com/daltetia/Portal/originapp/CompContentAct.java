/*
 * Shows the detail page of one yellow-pages company, identified by the "Sid" string extra. create
 * sets up the helpers and views, then dataLoad(0) sends a "GetDetailYellow" request through
 * MActivity's loadData. disposeMessage copies the first returned entry into fields (id, iscollect,
 * intro, Coordinate, address, name, phonenum) and into the views. onClick later reads those fields
 * to dial, open the map, intro, category, supply and recruit screens, share, or toggle the
 * favorite. The favorite toggle goes through the handler, and iscollect is the "0"/"1" flag shared
 * by disposeMessage, onClick and the handler.
 */
package com.daltetia.Portal.originapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.constant.ShareImage;
import com.daltetia.Portal.originapp.constant.ShotScreen;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class CompContentAct extends MActivity implements View.OnClickListener {
	private Context context;
	private TextView mNoData;
	private Toast toast;
	private Button bottom_favor;
	private RelativeLayout follow;
	DatabaseHandler db;
	private GetFunctions getFunction;
	private MImageView image;

	private TextView company_address, company_name, company_cate,
			company_phone_text, favor_text;
	private TextView company_project, company_supply, company_recruit;

	/**
	 * intro starts as "" and iscollect as "0", so the intro screen and the favorite toggle have
	 * values to work with before the detail response arrives.
	 */
	private String Sid, id, Coordinate, address, intro = "", iscollect = "0", name;
	private RelativeLayout company_phone, company_introduction;
	ViewSwitcher viewSwitcher;
	// 分享
	private TextView company_Share;
	// 分享结束
	private String phonenum;

	private int window_width, dWidth, dHeight;

	Dialog progressDialog;

	@Override
	protected void create(Bundle savedInstanceState) {
		// The layout must be set before initViews, because every findViewById call there depends
		// on it.
		setContentView(R.layout.company_content);
		context = this;

		getFunction = new GetFunctions();
		db = new DatabaseHandler(getApplicationContext());

		window_width = getWindowManager().getDefaultDisplay().getWidth();
		Sid = getIntent().getStringExtra("Sid");
		initViews();
		// Code 0 is the only value dataLoad acts on; it starts the detail request.
		dataLoad(0);
	}

	private void initViews() {
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);
		image = (MImageView) findViewById(R.id.image);

		company_phone = (RelativeLayout) findViewById(R.id.company_phone);
		company_phone.setOnClickListener(this);
		company_address = (TextView) findViewById(R.id.company_address);
		company_address.setOnClickListener(this);
		company_introduction = (RelativeLayout) findViewById(R.id.company_introduction);
		company_introduction.setOnClickListener(this);
		company_project = (TextView) findViewById(R.id.company_project);
		company_project.setOnClickListener(this);
		company_supply = (TextView) findViewById(R.id.company_supply);
		company_supply.setOnClickListener(this);
		company_recruit = (TextView) findViewById(R.id.company_recruit);
		company_recruit.setOnClickListener(this);
		company_Share = (TextView) findViewById(R.id.company_Share);
		company_Share.setOnClickListener(this);
		follow = (RelativeLayout) findViewById(R.id.follow);
		follow.setOnClickListener(this);

		// phonenum stays empty until disposeMessage fills it, so a tap on the phone row does
		// nothing before the detail has loaded.
		phonenum = "";
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		dWidth = dm.widthPixels;
		dHeight = dm.heightPixels;
	}

	@Override
	public void dataLoad(int... value) {
		// Any code other than 0 falls to default and sends nothing.
		switch (value[0]) {
		case 0:

			// Both branches use the method key "GetDetailYellow", which disposeMessage matches on.
			// The signed-in branch adds LoginId, UserName and UserPass from Constant.
			if (db.isLogin()) {// signed-in users send their credentials with the request

				loadData(new Updateone2json(
						"GetDetailYellow",
						new String[][] { { "UType", "Yellow" },
								{ "MHID", Constant.MHID },
								{ "Method", "GetDetail" },
								{ "LoginId", Constant.LoginId },
								{ "UserName", Constant.UserName },
								{ "UserPass", Constant.UserPass }, { "Sid", Sid } }));
			} else {
				loadData(new Updateone2json(
						"GetDetailYellow",
						new String[][] { { "UType", "Yellow" },
								{ "MHID", Constant.MHID },
								{ "Method", "GetDetail" }, { "Sid", Sid } }));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A response with no parsed body, or with another method key, leaves every field and view
		// unchanged.
		if (son.build != null) {
			if (son.mgetmethod.equals("GetDetailYellow")) {
				JsonYellowList out = (JsonYellowList) son.build;
				// An empty list keeps the defaults. Only the first entry is ever read, even when
				// the list holds several.
				if (out.yellowlist.size() > 0) {
					id = out.yellowlist.get(0).id;
					iscollect = out.yellowlist.get(0).iscollect;
					intro = out.yellowlist.get(0).intro;

					// A null logo skips setObj, so the image the layout defines stays in place.
					if (out.yellowlist.get(0).logo != null) {
						image.setObj(out.yellowlist.get(0).logo);
					}

					Coordinate = out.yellowlist.get(0).Coordinate;
					address = out.yellowlist.get(0).address;
					name = out.yellowlist.get(0).title;
					company_name = (TextView) findViewById(R.id.company_name);
					company_name.setText(out.yellowlist.get(0).title);
					company_cate = (TextView) findViewById(R.id.company_cate);
					// The category view keeps its layout text as a prefix. For example, a layout
					// label "Type: " followed by typename "Food" gives "Type: Food". The address
					// view at 161 works the same way.
					company_cate
							.setText(company_cate.getText().toString()
									+ out.yellowlist.get(0).typename);
					company_phone_text = (TextView) findViewById(R.id.company_phone_text);
					company_phone_text
							.setText(out.yellowlist
									.get(0).phone);
					// phonenum is read back from the view, so the number dialed is exactly the
					// text shown.
					phonenum = company_phone_text.getText().toString();
					company_address.setText(company_address.getText()
							.toString()
							+ out.yellowlist.get(0).address);

					// Only "1" shows the filled favor_p drawable; any other value, including an
					// unexpected one, shows favor_n.
					if (iscollect.equals("1")) {
						bottom_favor.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.favor_p));
					} else {
						bottom_favor.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.favor_n));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bottom_favor:

			// iscollect flips as soon as the message is queued. The button background changes only
			// later, in the handler, and only when SetCollect returns 1.
			if (db.isLogin()) {
				if (iscollect.equals("0")) {
					handler.sendEmptyMessage(1);
					iscollect = "1";
				} else if (iscollect.equals("1")) {
					handler.sendEmptyMessage(2);
					iscollect = "0";
				}
			} else {
				// A user who is not signed in gets a toast and is sent to SignInActivity;
				// iscollect is left unchanged.
				showTextToast(this, "\u4f60\u8fd8\u6ca1\u767b\u5f55\u5462\uff0c\u8bf7\u5148\u767b\u5f55\uff01");
				startActivity(new Intent(this, SignInActivity.class));
			}
			break;
		case R.id.company_introduction:
			Intent intent = new Intent(this, CompanyIntroAct.class);
			intent.putExtra("introduction", intro);
			startActivity(intent);
			break;
		case R.id.company_phone:

			// A number that is empty or only whitespace skips the call. ACTION_CALL dials directly
			// rather than opening the dialer.
			if (phonenum.trim().length() != 0) {
				Intent intent1 = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phonenum));
				startActivity(intent1);
			}
			break;
		case R.id.company_address:
			Intent intent2 = new Intent(this, MapAct.class);
			// MapAct receives Coordinate under the key "jingweidu", along with the address and
			// name from the detail response.
			intent2.putExtra("jingweidu", Coordinate);
			intent2.putExtra("address", address);
			intent2.putExtra("name", name);
			startActivity(intent2);
			break;
		case R.id.company_project:
			Intent intent3 = new Intent(this, CompanyCateAct.class);
			intent3.putExtra("Sid", Sid);
			// The entry's id goes as "MemberId" and the page's Sid as "Sid". CompanyCateAct then
			// sends Sid as its own MemberId request parameter.
			intent3.putExtra("MemberId", id);
			startActivity(intent3);
			break;
		case R.id.company_supply:
			Intent intent4 = new Intent(this, CompanySupplyAct.class);
			intent4.putExtra("Sid", Sid);
			startActivity(intent4);
			break;
		case R.id.company_recruit:
			Intent intent5 = new Intent(this, CompanyRecruitAct.class);
			intent5.putExtra("Sid", Sid);
			startActivity(intent5);
			break;
		case R.id.company_Share:
				// ShotScreen.shoot runs before showShare is called.
				ShareImage shareImage = new ShareImage(this);
				ShotScreen.shoot(this);
				shareImage.showShare(false, null);
				break;
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);

		default:
			break;
		}
	}

	/**
	 * Returns RESULT_OK with an empty intent. The zoom-right transition is set after finish so it
	 * applies to this exit.
	 */
	public void home_back(View clickView) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * After login, calls SetSubscribe(id, "1") and parses the returned string as an int. -1 and 1
	 * each get their own toast, any other number gets a third, and a null result shows nothing.
	 * The call runs on the calling thread.
	 */
	public void follow(View v) {
		if (db.isLogin()) {
			String Msg = getFunction.SetSubscribe(id, "1");
			if (Msg != null) {

				if (Integer.valueOf(Msg) == -1) {
					showTextToast(this, "\u60a8\u5df2\u7ecf\u8ba2\u9605\u8fc7\uff01");
				} else if (Integer.valueOf(Msg) == 1) {
					showTextToast(this, "\u8ba2\u9605\u6210\u529f\uff01");
				} else {
					showTextToast(this, "\u8ba2\u9605\u5931\u8d25\uff01");
				}
			}
		} else {
			showTextToast(this, "\u4f60\u8fd8\u6ca1\u767b\u5f55\u5462\uff0c\u8bf7\u5148\u767b\u5f55\uff01");
			startActivity(new Intent(this, SignInActivity.class));
		}
	}

	/**
	 * The handler is created when the activity is constructed, so handleMessage runs on the UI
	 * thread. That lets it show toasts and change the button background. what 1 adds the favorite
	 * and what 2 removes it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {// add to favorites
				// SetCollect gets the same fixed category string in both branches; only the last
				// argument differs, "1" to add and "0" to remove. A return other than 1 leaves the
				// drawable as it was.
				if (getFunction.SetCollect("Collect", "SetCollect", id, "\u4f01\u4e1a\u9ec4\u9875",
						"1") == 1) {
					showTextToast(context, "\u6536\u85cf\u6210\u529f");
					bottom_favor.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.favor_p));
				}
			} else if (msg.what == 2) {// remove from favorites

				if (getFunction.SetCollect("Collect", "SetCollect", id, "\u4f01\u4e1a\u9ec4\u9875",
						"0") == 1) {
					showTextToast(context, "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
					bottom_favor.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.favor_n));
				}

			}
		}
	};

	/**
	 * A single Toast is reused, so a new message replaces the text on screen instead of queuing
	 * another toast behind it.
	 */
	private void showTextToast(Context context, String str) {
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}
}
