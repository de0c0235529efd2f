/*
 * Hosts five tabbed child screens under a toolbar, with a slide-out category list that filters the
 * child being shown. Tapping the choose image slides the left layout by changing its margin
 * through AsynMove. dataLoad requests categories, and disposeMessage turns the replies into the
 * parallel data and feileiids arrays shown in lv_set. Picking an entry closes the list and sends
 * the label, or the label and its id, to the first handler registered under the gowhere name. The
 * toolbar listener keeps gowhere in step with the selected tab. At start, stored login details are
 * copied into Constant.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.AMLayout;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.HashMap;

public class Frame1Ag extends MActivityGroup implements View.OnTouchListener {
	TextView title;
	LinearLayout left;
	private LinearLayout right;
	/**
	 * Times of the previous and current back press, used by onKeyDown to require two presses
	 * within 2000 ms; timestart 0 means there was no earlier press.
	 */
	long timestart = 0, timeend = 0;
	private GestureDetector mGestureDetector;
	private RadioGroup mToolBar;
	private AMLayout layout;

	private ImageView choose;
	private ListView lv_set;
	
	private boolean hasMeasured = false; // 只执行一次OnPreDraw
	private int window_width; // activity宽度
	private int MAX_WIDTH = 0; // 下拉菜单宽度
	/**
	 * Serves both as the pixel step per frame of the slide and as the milliseconds slept between
	 * frames.
	 */
	private static final int SPEED = 30;
	private boolean isScrolling = false;
	private float mScrollX;
	private String TAG = "jj";
	/**
	 * Name of the child whose handler receives list picks; it starts as IndustryNewAct to match
	 * the first tab and the category load in create.
	 */
	private String gowhere = "IndustryNewAct";
	/**
	 * Parallel arrays: data holds the labels shown in lv_set, and feileiids holds the id sent with
	 * the label at the same position; index 0 is the 全部 entry.
	 */
	private String[] data = null, feileiids = null;

	/**
	 * initView must run first because initData uses the toolbar, content layout, title and choose
	 * views it finds; the final load fetches news categories for the default IndustryNewAct tab.
	 */
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frame1);
		setId("Frame1Ag");
		initView();
		initData();
		dataLoad(new int[] { 0 });
	}

	public void initView() {
		title = (TextView) findViewById(R.id.title);

		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);

		choose = (ImageView) findViewById(R.id.img_top_list);

		lv_set = (ListView) findViewById(R.id.list_set);

		mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
		layout = (AMLayout) findViewById(R.frame.content);
		lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A positive step raises leftMargin back toward 0, sliding the list shut before
				// the pick is forwarded.
				new AsynMove().execute(SPEED);
				// Only the child named by gowhere is told, and only if a handler list exists for
				// it and is non-empty; the business child gets just the label, under code 0.
				if (Frame.HANDLES.get("HomeBusiness1Activity") != null
						&& Frame.HANDLES.get("HomeBusiness1Activity").size() > 0
						&& gowhere.equals("HomeBusiness1Activity")) {
					title.setText(data[position]);
					Frame.HANDLES.get("HomeBusiness1Activity")
							.get(0).sent(0, data[position]);
				}
				if (Frame.HANDLES.get("IndustryNewAct") != null
						&& Frame.HANDLES.get("IndustryNewAct").size() > 0
						&& gowhere.equals("IndustryNewAct")) {
					title.setText(data[position]);
					// The news child gets the pair {label, id} under code 0; the company child
					// below gets the same pair under code 100.
					String[] s = new String[] { data[position],
							feileiids[position] };
					Frame.HANDLES.get("IndustryNewAct").get(0)
							.sent(0, s);
				}
				if (Frame.HANDLES.get("HomeCompanyActivity") != null
						&& Frame.HANDLES.get("HomeCompanyActivity").size() > 0
						&& gowhere.equals("HomeCompanyActivity")) {
					title.setText(data[position]);
					String[] s = new String[] { data[position],
							feileiids[position] };
					Frame.HANDLES.get("HomeCompanyActivity").get(0)
							.sent(100, s);
				}

			}

		});
		choose.setOnTouchListener(this);
		// Width is measured just before the first draw, because views have no size yet while
		// create runs.
		getMAX_WIDTH();
	}
	
	public void initData() {
		setContentLayout(layout);
		addChild(R.frame.index, "test1", new Intent(this,
				IndustryNewAct.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// 资讯
		addChild(R.frame.greatewall, "test2", new Intent(this,
				HomeCompanyActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		addChild(R.frame.greatewall1, "test3", new Intent(this,
				HomeBusiness1Activity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		addChild(R.frame.smart, "test4", new Intent(this,
				HomeProductActivity1.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		addChild(R.frame.hotel, "test0", new Intent(this, MoreActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		// Shows the child for the radio button checked at startup, before any change event fires.
		setCurrent(mToolBar.getCheckedRadioButtonId());
		mToolBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setCurrent(checkedId);
				if (checkedId == R.frame.index) {
					gowhere = "IndustryNewAct";
					title.setText(F.title1);
					choose.setVisibility(android.view.View.VISIBLE);
					dataLoad(new int[] { 0 });

				} else if (checkedId == R.frame.greatewall) {
					gowhere = "HomeCompanyActivity";
					title.setText(F.title2);
					dataLoad(new int[] { 1 });
					choose.setVisibility(android.view.View.VISIBLE);
				} else if (checkedId == R.frame.greatewall1) {
					gowhere = "HomeBusiness1Activity";
					title.setText(F.title3);
					// The business tab uses a fixed three-entry list and no server load; feileiids
					// keeps its earlier contents, since this child only receives the label.
					data = new String[] { "全部","供应", "求购" };
					choose.setVisibility(android.view.View.VISIBLE);
					lv_set.setAdapter(new ArrayAdapter<String>(Frame1Ag.this,
							R.layout.item, R.id.tv_item, data));
				} else if (checkedId == R.frame.smart) {
					// The product and more tabs hide the choose image so the list cannot be
					// toggled there, and gowhere keeps its previous value.
					title.setText("产品管理");
					choose.setVisibility(android.view.View.INVISIBLE);
				} else if (checkedId == R.frame.hotel) {
					title.setText("更多");
					choose.setVisibility(android.view.View.INVISIBLE);
				}

			}
		});
		 setMenuType(1);
		 // If the database reports a logged-in user, the stored name, password and login id are
		 // copied into the static Constant fields.
		 DatabaseHandler db = new DatabaseHandler(this);
         if (db.isLogin()) {
             HashMap<String, String> user = db.getUserDetails();
             
             Constant.UserName=user.get("name");
             Constant.UserPass=user.get("pass");
             Constant.LoginId=user.get("LoginId");
             
         }
	}

	/**
	 * Maps an index to a category request: 0 asks for news types under the name FeiLei, and 1 asks
	 * for yellow-page types under GetYellowType; any other value sends nothing.
	 */
	@Override
	public void dataLoad(int[] indexs) {
		switch (indexs[0]) {
		case 0:
			loadData(new Updateone[] { new Updateone2json(
					"FeiLei",
					new String[][] { { "UType", "News" },
							{ "MHID", Constant.MHID }, { "Method", "GetNewType" } }) });
			break;
		case 1:
			loadData(new Updateone[] { new Updateone2json(
					"GetYellowType",
					new String[][] { { "UType", "Yellow" },
							{ "MHID", Constant.MHID }, { "Method", "GetYellowType" } }) });
			break;
		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Rebuilds the list from a news-type reply: with 3 tickets both arrays get length 4, slot
		// 0 holds 全部 with id "0", and ticket i lands in slot i+1.
		if (son.build != null && son.mgetmethod.equals("FeiLei")) {
			JsonRoot data1 = (JsonRoot) son.build;
			data = new String[data1.tickets.size()+1];
			feileiids = new String[data1.tickets.size()+1];
			feileiids[0] = "0";
			data[0] = "全部";
			for (int i = 0; i < data1.tickets.size(); i++) {
				feileiids[i+1] = data1.tickets.get(i).id;
				data[i+1] = data1.tickets.get(i).typename;
			}
			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
		if (son.build != null && son.mgetmethod.equals("GetYellowType")) {
			JsonRoot data1 = (JsonRoot) son.build;
			data = new String[data1.tickets.size()+1];
			feileiids = new String[data1.tickets.size()+1];
			// Same layout as the news reply, except that the 全部 entry carries an empty id instead
			// of "0".
			feileiids[0] = "";
			data[0] = "全部";
			for (int i = 0; i < data1.tickets.size(); i++) {
				feileiids[i+1] = data1.tickets.get(i).id;
				data[i+1] = data1.tickets.get(i).typename;
			}
			lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
					R.id.tv_item, data));
		}
	}

	
    /**
     * 获得MenuLayout的宽度
     */
    void getMAX_WIDTH() {
        ViewTreeObserver viewTree = left.getViewTreeObserver();
        viewTree.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // onPreDraw fires before every draw and the listener is never removed, so the flag
                // confines the work to the first pass; returning true lets the draw go ahead.
                if (!hasMeasured) {
                    window_width = getWindowManager().getDefaultDisplay().getWidth();
                    RelativeLayout.LayoutParams mParam1 = (RelativeLayout.LayoutParams) left.getLayoutParams();
                    // Stretching left to the full window width lets it cover the screen when its
                    // margin is 0; MAX_WIDTH, read from right's width, is how far it slides.
                    mParam1.width = window_width;
                    left.setLayoutParams(mParam1);
                    MAX_WIDTH = right.getWidth();
                    Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width=" + window_width);
                    hasMeasured = true;
                }
                return true;
            }
        });
    }
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		
		// The lift of a touch on choose toggles the list: closed (margin 0) it slides open, otherwise
		// shut. Returning true consumes every event.
		if(arg0.equals(choose) && arg1.getAction() == MotionEvent.ACTION_UP){
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
					.getLayoutParams();
			if (mParams.leftMargin >= 0)
				new AsynMove().execute(-SPEED);
			else
				new AsynMove().execute(SPEED);
		}
		return true;
	}
	/**
	 * Two back presses within 2000 ms finish the activity: presses at 1000 and 2500 ms differ by
	 * 1500, so the second one finishes. A first or late press only shows a toast. timestart is
	 * updated on every press, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			timeend = System.currentTimeMillis();
			if (timestart != 0 && timeend - timestart <= 2000) {
				finish();
			} else {
				Toast.makeText(getApplication(), "再次点击返回键退出程序", Toast.LENGTH_LONG)
						.show();
			}
			timestart = timeend;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	 /**
	  * Slides left in steps of the given size; each step is applied on the UI thread and is
	  * followed by a sleep on the worker thread.
	  */
	 class AsynMove extends AsyncTask<Integer, Integer, Void> {
		 
	        @Override
	        protected Void doInBackground(Integer... params) {
	            // number of steps needed to move the whole menu width
	            int times;
	            // Rounds up so the full width is covered: MAX_WIDTH 200 with step 30 gives 200 %
	            // 30 = 20, so 6 + 1 = 7 steps, 30 ms apart. While MAX_WIDTH is still 0, no step
	            // runs.
	            if (MAX_WIDTH % Math.abs(params[0]) == 0)
	                times = MAX_WIDTH / Math.abs(params[0]);
	            else
	                times = MAX_WIDTH / Math.abs(params[0]) + 1;
	            for (int i = 0; i < times; i++) {
	                publishProgress(params[0]);
	                try {
	                    Thread.sleep(Math.abs(params[0]));
	                } catch (InterruptedException e) {
	                    e.printStackTrace();
	                }
	            }

	            return null;
	        }

	        @Override
	        protected void onProgressUpdate(Integer... values) {
	            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
	                    .getLayoutParams();
	            // Clamping keeps leftMargin between -MAX_WIDTH and 0, so seven steps of 30 from 0
	            // (reaching -210) stop exactly at -200 for a width of 200.
	            if (values[0] > 0) {
	                mParams.leftMargin = Math.min(mParams.leftMargin + values[0], 0);
	            } else {
	                mParams.leftMargin = Math.max(mParams.leftMargin + values[0], -MAX_WIDTH);
	            }
	            left.setLayoutParams(mParams);
	        }
	    }
}
