/*
 * Shows one detail record and lets the user favorite it or apply to it. On creation a worker
 * thread fetches the record through GetDetailRec, using UType and Sid from the launching intent.
 * The handler then runs update() on the main thread, which fills the title, time and favorite icon
 * and renders intro into the test.html asset inside the WebView. A SetClick request and the apply
 * request go through the MActivity loadData path, and disposeMessage handles their replies.
 * Favorite toggling relies on str_id, activity_name and str_isCollect, which only update() sets.
 */
package com.daltetia.Portal.originapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonEsaye;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TextWebAct extends MActivity implements View.OnClickListener {

	/**
	 * Filled by the worker thread and read by update() only after message 3, so the main thread
	 * never sees it half-written.
	 */
	private HashMap<String, String> home_object;
	Dialog progressDialog;
	WebView webView;
	GetFunctions getFunction;
	DatabaseHandler db;
	String Sid;
	String UType;
	private Context context;
	private String activity_name;
	private String str_isCollect;
	private Button bottom_favor;
	private String str_id;

	private TextView title;
	TextView shenqing;

	private TextView time;
	private Toast toast;

	private int MAX_LENGTH = 140;
	ViewSwitcher viewSwitcher;
	private TextView mNoData;
	private FrameLayout mLoading;
	private ProgressBar mProgress;

	private String str_title;

	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.text_webview);

		context = TextWebAct.this;

		getFunction = new GetFunctions();

		db = new DatabaseHandler(getApplicationContext());

		UType = this.getIntent().getStringExtra("UType");

		Sid = this.getIntent().getStringExtra("Sid");

		// The dialog stays up until the detail thread posts 3 (data), -1 (empty result) or 4 (null
		// result).
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();

		// getFunction, UType and Sid must be assigned before this start, because the thread reads
		// them at once; its result is posted to the main looper, which runs only after create
		// returns, so initViews and the WebView setup below are done before update() can run.
		t.start();

		initViews();

		webView = (WebView) findViewById(R.id.webview_content);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Exposes this activity's methods to page scripts under the name "javatojs".
		webView.addJavascriptInterface(this, "javatojs");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		// Records a click for this record; the reply is ignored, since disposeMessage acts only on
		// ShenQing.
		this.dataLoad(new int[] { 1 });
	}

	private void initViews() {

		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		shenqing = (TextView) findViewById(R.id.order_text);
		shenqing.setOnClickListener(this);
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);

		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
	}

	@Override
	public void dataLoad(int[] what) {
		switch (what[0]) {
		case 0:
			// Apply request, reached only from the order_text button once login and resume checks
			// pass; Sid goes out as PubId and UType is fixed to "Recruit".
			loadData(new Updateone[] { new Updateone2json("ShenQing",new String[][] {
					{ "LoginId", Constant.LoginId },
					{ "PubId", Sid },
					{ "UType", "Recruit" },
					{ "Method", "ApplyJob" } }) });
			break;

		case 1:
			loadData(new Updateone[] { new Updateone2json("SetClick",new String[][] {
					{ "UType", UType },
					{ "Sid", Sid },
					{ "Method", "SetClick" } }) });
			break;

		default:
			break;
		}
	}

	Thread t = new Thread() {

		@Override
		public void run() {
			super.run();
			// null posts 4, an empty map posts -1 and anything else posts 3; only 3 leads to
			// update().
			home_object = getFunction.GetDetailRec(UType, "GetDetail", Sid);
			if (home_object != null && home_object.size() != 0) {
				handler.sendEmptyMessage(3);// 先判断再更新

			} else if (home_object != null && home_object.size() == 0) {
				handler.sendEmptyMessage(-1);
			} else if (home_object == null) {
				handler.sendEmptyMessage(4);
			}
		}

	};

	/**
	 * 1 adds the favorite and 2 removes it, each request on its own thread with its answer back on
	 * the main thread. str_isCollect and the icon change only when SetCollect returns 1, so a
	 * failed call leaves the toggle as it was. -1 and 4 only close the loading dialog.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				new Thread() {
					public void run() {
						final int code = getFunction.SetCollect("Collect", "SetCollect", str_id,
								activity_name, "1");
						runOnUiThread(new Runnable() {
							public void run() {
								if (code == 1) {
									showTextToast(context, "收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources()
											.getDrawable(R.drawable.bottom_favor_icon_p));
									str_isCollect = "1";
								}
							}
						});
					}
				}.start();
			} else if (msg.what == 2) {
				new Thread() {
					public void run() {
						final int code = getFunction.SetCollect("Collect", "SetCollect", str_id,
								activity_name, "0");
						runOnUiThread(new Runnable() {
							public void run() {
								if (code == 1) {
									showTextToast(context, "取消收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources()
											.getDrawable(R.drawable.bottom_favor_icon_n));
									str_isCollect = "0";
								}
							}
						});
					}
				}.start();
			} else if (msg.what == 3) {
				update();
				progressDialog.dismiss();
			} else if (msg.what == 4 || msg.what == -1) {
				progressDialog.dismiss();
			}
		};

	};

	/**
	 * Only a ShenQing reply whose code is "1" gives feedback; any other reply, or a null build, is
	 * dropped silently.
	 */
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) {
			if (son.mgetmethod.equals("ShenQing")) {
				JsonEsaye json = (JsonEsaye) son.build;
				if (json.code.equals("1")) {
					Toast.makeText(this.getApplication(), "申请职位成功",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void update() {

		// str_id and activity_name are kept in fields because the SetCollect calls in the handler
		// send them back.
		str_id = home_object.get("id"); // 新闻编号
		activity_name = home_object.get("activity_name"); // 模块
		str_title = home_object.get("title"); // 标题
		String pubTime = home_object.get("pubTime"); // 发布时间
		String cname = home_object.get("cname");
		String intro = home_object.get("intro"); // 新闻内容
		str_isCollect = home_object.get("isCollect"); // 是否收藏
		String origin = home_object.get("origin"); // 来源
		String html = "";
		try {
			// If the asset can't be read, html stays "" and the WebView gets an empty page.
			html = getStringFromAssets("test.html");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 设置初始状态收藏还是取消收藏
		if (str_isCollect.equals("1")) {
			bottom_favor
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bottom_favor_icon_p));
		} else {
			bottom_favor
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bottom_favor_icon_n));
		}

		title.setText(str_title);

		// With pubTime "2020-01-01" and origin "X", this shows "2020-01-01   来源：X".
		time.setText(pubTime + "   来源：" + origin);

		Log.v("newsInfo====", "newsInfo====" + intro);
		// Escape first, then insert <br> and &nbsp;, so the added markup is not escaped too.
		// Example: "a<b c\nd" becomes "a&lt;b&nbsp;c<br>d".
		intro = TextUtils.htmlEncode(intro);
		intro = intro.replace("\n", "<br>");
		intro = intro.replace(" ", "&nbsp;");
		// The asset base URL lets relative paths in the template resolve against the app's assets;
		// #img# is always cleared.
		webView.loadDataWithBaseURL("file:///android_asset/",
				html.replace("#content#", intro).replace("#img#", ""),
				"text/html", "utf-8", null);
	}

	String getStringFromAssets(String fileName) throws IOException {
		AssetManager am = getAssets();
		InputStream is = am.open(fileName);
		return inputStream2String(is);
	}

	/**
	 * Reads 4096-byte chunks until read returns -1, turning each chunk into text as it arrives.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		for (int n; (n = is.read(b)) != -1;) {
			out.append(new String(b, 0, n));
		}
		return out.toString();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.bottom_favor:
			// 点击收藏的标志 查看是否登录
			if (db.isLogin()) {
				// "0" requests adding and "1" requests removing; any other value, or none (the
				// detail came back empty or not at all), does nothing.
				if ("0".equals(str_isCollect)) {
					handler.sendEmptyMessage(1);
				} else if ("1".equals(str_isCollect)) {
					handler.sendEmptyMessage(2);
				}
			} else {
				Toast.makeText(TextWebAct.this, "你还没登录呢，请先登录！",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(TextWebAct.this, SignInActivity.class);
				startActivity(intent);
			}
			break;
		
		case R.id.order_text:
			if (db.isLogin()) {
				// Applying needs both a login and an existing resume; without a resume the user is
				// sent to MyInformationAct.
				if (db.isResume()) {
					this.dataLoad(new int[] { 0 });
				} else {
					// 跳转到完善简历页面
					Toast.makeText(this, "请创建简历！", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, MyInformationAct.class));
				}
			} else {
				Toast.makeText(TextWebAct.this, "你还没登录呢，请先登录！",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(TextWebAct.this, SignInActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Reuses one Toast, so a new message replaces the one on screen instead of queuing behind it.
	 */
	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/** 返回 */
	public void home_back(View v) {
		// Always reports RESULT_OK with an empty intent before closing with the zoom-right
		// transition.
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	public void bottom_share(View v) {
		Log.v("22222222", "2222222");
	}
}
