/*
 * Shows one content item in detail, with favourite and comment actions. On creation a background
 * thread fetches the item by UType and Sid and reports the outcome to the main-thread handler by
 * message code. Code 3 stores the item in the local database, fills the header views and renders
 * the intro and image into a WebView through an HTML template from assets. Favourite clicks post
 * codes 1 or 2, which make the network call on a new thread and then update the button, the
 * database flag and home_object on the UI thread. The comment button opens a popup editor whose
 * text is posted and then leads to the comment list.
 */
package com.daltetia.Portal.originapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.common.ResponseCacheManager;
import com.daltetia.Portal.originapp.constant.ShareImage;
import com.daltetia.Portal.originapp.constant.ShotScreen;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ImageTextWebAct extends MActivity implements View.OnClickListener {

	private EditText edit_content;
	private ImageView write_content_cancel, write_content_ok;
	private PopupWindow popupWindow;
	private View popupWindowView;

	private Context context;

	/**
	 * Shared cap for the comment editor: it sets both the length filter and the "n/140" counter
	 * shown under the text.
	 */
	private int MAX_LENGTH = 140;
	private TextView comment_detail;
	ResponseCacheManager mResponseCache;
	String UType;
	String Sid;

	private TextView mNoData;
	private ProgressBar mProgress;
	RelativeLayout relayout_fit;
	private FrameLayout mLoading;

	/**
	 * Item fields returned by GetDetail, written only by dataThread and read on the main thread
	 * after its message arrives; it stays null if the fetch returned null, so the favourite, send
	 * and comment-list clicks check it first.
	 */
	private HashMap<String, String> home_object;

	GetFunctions getFunction;

	private Button bottom_favor;
	private TextView title;
	TextView buchong;
	private TextView time;
	MImageView img;
	private TextView bottom_comment;
	DatabaseHandler db;
	private WebView webView;
	int window_width;
	Dialog progressDialog;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.image_text_webview);
		context = this;
		mResponseCache = ResponseCacheManager.getInstance();
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		db = new DatabaseHandler(getApplicationContext());
		UType = getIntent().getStringExtra("UType");
		Sid = getIntent().getStringExtra("Sid");
		// The dialog is shown before the fetch starts, and only handler codes 3, 4 and -1 dismiss
		// it.
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// The handler delivers on the main thread, so update() cannot run before this method
		// returns; by then initViews and the WebView setup below have finished.
		dataThread.start();
		initViews();
		// 初始化webview控件
		webView = (WebView) findViewById(R.id.webview_content);

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 页面内容存于assets目录下
		// 加入js接口
		webView.addJavascriptInterface(this, "javatojs");
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setNeedInitialFocus(false);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		dataLoad();
	}

	@Override
	// 网络请求执行语句
	public void dataLoad(int[] positions) {
		// Sends a SetClick request that carries UType and Sid as parameters.
		loadData(new Updateone[] { new Updateone2json("SetClick", new String[][] { { "UType", UType }, { "Sid", Sid }, { "Method", "SetClick" } }) });
	}

	/**
	 * Reads a whole assets file into a string; an IOException goes to the caller, and update()
	 * catches it.
	 */
	String getStringFromAssets(String fileName) throws IOException {
		InputStream is = getAssets().open(fileName);
		return inputStream2String(is);
	}

	/**
	 * Reads 4 KB chunks until read returns -1 and decodes each chunk with the platform default
	 * charset; an empty stream gives "".
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		StringBuffer sb = new StringBuffer();
		byte[] buffer = new byte[1024 * 4];
		int len = -1;
		while ((len = is.read(buffer)) != -1) {
			sb.append(new String(buffer, 0, len));
		}
		return sb.toString();
	}

	private void initViews() {
		comment_detail = (TextView) findViewById(R.id.comment_detail);
		comment_detail.setOnClickListener(this);
		// 收藏
		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		// 重绘按钮
		bottom_favor.invalidate();
		bottom_favor.setOnClickListener(this);
		// 标题
		title = (TextView) findViewById(R.id.title);
		// 时间
		time = (TextView) findViewById(R.id.time);
		// 评论框
		bottom_comment = (TextView) findViewById(R.id.bottom_comment);
		bottom_comment.setOnClickListener(this);
		img = (MImageView) findViewById(R.id.img);
		buchong = (TextView) findViewById(R.id.complement);
	}

	/**
	 * Looks up a drawable id by its field name through reflection; any failure, such as a name
	 * with no matching field, returns 0.
	 */
	public int getResourceId(String variableName) {
		int id = 0;
		try {
			Field field = R.drawable.class.getField(variableName);
			id = Integer.parseInt(field.get(null).toString());
		} catch (Exception E) {
		}
		return id;
	}

	/**
	 * Refreshes the favourite icon from the stored flag when a returning screen brings this
	 * activity back; with no stored row the icon is left unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (db.getRowComment() > 0) {
			if (db.GetCollect().equals("1")) {
				bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
			} else {
				bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_n));
			}
		}

	}

	/**
	 * Runs once per successful fetch. A first visit inserts the item, a later one updates the
	 * stored row, and the icon then follows the stored collect flag.
	 */
	private void update() {
		if (db.getRowComment() <= 0) {
			db.addComment(home_object);
		} else {
			db.UpdateComment(home_object);
		}
		if (db.GetCollect().equals("1")) {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
		} else {
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_n));
		}
		title.setText(home_object.get("title"));
		String pubTime = home_object.get("pubTime");
		// Only the text before the first space is kept, so "d t" shows as "d" followed by the
		// origin.
		String[] arrays = pubTime.split(" ");
		String originpubTime = arrays[0] + "   来源：" + home_object.get("origin");
		time.setText(originpubTime);
		// The contact block is shown only to logged-in users, and its text is set only when
		// linkman, address and mobile are all present.
		if (db.isLogin()) {
			buchong.setVisibility(View.VISIBLE);
		} else {
			buchong.setVisibility(View.GONE);
		}
		if (home_object.get("linkman") != null && home_object.get("address") != null && home_object.get("mobile") != null) {
			String lin = "联系人：" + home_object.get("linkman");
			String add = "地址：" + home_object.get("address");
			String mo = "联系电话：" + home_object.get("mobile");
			buchong.setText(lin + "\n" + add + "\n" + mo);
		}

		// Any exception here, including a missing template or a null intro, leaves the WebView
		// empty and the touch listener unset.
		try {
			String html = getStringFromAssets("test.html");
			// Html.fromHtml unescapes entities in the URL, so "&amp;" becomes "&".
			String localUrl = String.valueOf(Html.fromHtml(home_object.get("imageUrl")));
			// The decoded URL is handed to the header image and also used for the tag placed in
			// the page.
			img.setObj(localUrl);
			img.setType(0);
			String imgTag = "<img src='" + localUrl + "'/>";
			String intro = home_object.get("intro");
			// The text is escaped first, then line breaks and spaces are turned into markup, so
			// the added <br> and &nbsp; are not escaped again. For example, "a<b c\nd" becomes
			// "a&lt;b&nbsp;c<br>d".
			String content = TextUtils.htmlEncode(intro).replace("\n", "<br>").replace(" ", "&nbsp;");
			// Relative paths inside test.html resolve against the assets folder through this base
			// URL. The #content# marker receives the escaped intro, and #img# the image tag.
			webView.loadDataWithBaseURL("file:///android_asset/", html.replace("#content#", content).replace("#img#", imgTag), "text/html", "utf-8", null);
			// 设置显示大图
			webView.setOnTouchListener(touchlistener);
		} catch (Exception E) {
		}
	}

	/**
	 * Opens tapped images full screen. It returns false so the WebView still handles the touch,
	 * which keeps links working.
	 */
	private View.OnTouchListener touchlistener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			float x, y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				x = (int) (event.getRawX());
				y = (int) (event.getRawY());
				break;
			case MotionEvent.ACTION_UP: // 弹起
				// With getX() and getY() at or above 0, both differences are at most 0 and so
				// below 5; a touch-up at any point inside the view passes this test.
				if ((0 - event.getX() < 5) && (0 - event.getY() < 5)) {
					WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
					if (hitTestResult != null) {
						// Only the three image hit types open the viewer, and getExtra carries the
						// image URL passed to PhotoActivity.
						if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
								|| hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
							Intent it = new Intent(ImageTextWebAct.this, PhotoActivity.class);
							it.putExtra("imageURL", hitTestResult.getExtra().toString());
							ImageTextWebAct.this.startActivity(it);
						}
					}
				}
				break;
			}

			return false;// 返回true会点击不了超链,除非单独处理超链点击
		}
	};

	/**
	 * Makes the only assignment of home_object. A null result posts 4, an empty map posts -1 and a
	 * filled map posts 3.
	 */
	Thread dataThread = new Thread() {
		public void run() {
			super.run();
			home_object = getFunction.GetDetail(UType, "GetDetail", Sid);
			if (home_object != null) {
				if (home_object.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(3);
				}
			} else {
				handler.sendEmptyMessage(4);
			}

		}
	};

	// 通过handler来更新UI
	Handler handler = new Handler() {

		// Message codes: 1 adds a favourite, 2 removes it (each request runs on its own thread and
		// its answer comes back to the main thread), 3 fills the page, and 4 (no reply) or -1 (an
		// empty one) only closes the loading dialog.
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				new Thread() {
					public void run() {
						// The value "1" asks to add the favourite. Only a result code of 1 counts
						// as success; any other code changes nothing and shows no message.
						final int code = getFunction.SetCollect("Collect", "SetCollect", home_object.get("id"), home_object.get("activity_name"), "1");
						runOnUiThread(new Runnable() {
							public void run() {
								Log.v("home_object.get===", "home_object.get===" + home_object.get("activity_name"));
								if (code == 1) {
									showTextToast(context, "收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_p));
									db.SetCollect("1");
									home_object.put("isCollect", "1");
								}
							}
						});
					}
				}.start();
			} else if (msg.what == 2) {
				new Thread() {
					public void run() {
						// The value "0" asks to remove the favourite; on success the icon,
						// database flag and map entry all switch to "0" together.
						final int code = getFunction.SetCollect("Collect", "SetCollect", home_object.get("id"), home_object.get("activity_name"), "0");
						runOnUiThread(new Runnable() {
							public void run() {
								if (code == 1) {
									showTextToast(context, "取消收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_n));
									db.SetCollect("0");
									home_object.put("isCollect", "0");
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
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data:
			mProgress.setVisibility(View.VISIBLE);
			mNoData.setVisibility(View.GONE);
			new Thread(dataThread).start();
			break;
		case R.id.bottom_comment:
			if (db.isLogin()) {
				// A new popup and editor are built on each click, so a draft is lost once the
				// popup closes; focusable true lets the editor take keyboard input.
				LayoutInflater layoutInf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popupWindowView = layoutInf.inflate(R.layout.popupwindow, null);
				/** int width,int height,boolean focusable */

				popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAnimation);

				write_content_cancel = (ImageView) popupWindowView.findViewById(R.id.write_content_cancel);
				write_content_cancel.setOnClickListener(this);
				write_content_ok = (ImageView) popupWindowView.findViewById(R.id.write_content_ok);
				write_content_ok.setOnClickListener(this);

				edit_content = (EditText) popupWindowView.findViewById(R.id.edit_content);
				final TextView write_num = (TextView) popupWindowView.findViewById(R.id.write_num);

				edit_content.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						String tmp = edit_content.getText().toString();
						// The counter follows every edit, for example 12 characters shows
						// "12/140".
						write_num.setText(tmp.length() + "/" + MAX_LENGTH);
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					}

					@Override
					public void afterTextChanged(Editable arg0) {
					}
				});

				// Input past 140 characters is blocked, so the counter tops out at "140/140".
				edit_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });

				if (!popupWindow.isShowing()) {
					popupWindow.showAtLocation(write_content_cancel, Gravity.CENTER, 0, 0);
				}
			} else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, SignInActivity.class));
			}
			break;
		case R.id.bottom_favor:
			if (db.isLogin()) {
				if (home_object == null)
					break; // the detail never loaded: nothing to favourite
				// The button toggles from the locally stored flag. "0" sends an add, "1" sends a
				// remove, and any other value, or none (no item stored yet), does nothing.
				if ("0".equals(db.GetCollect())) {
					// Code 1 adds the favourite and code 2 removes it, but only when the server
					// answers with code 1.
					handler.sendEmptyMessage(1);
				} else if ("1".equals(db.GetCollect())) {
					handler.sendEmptyMessage(2);
				}
			} else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, SignInActivity.class));
			}
			break;
		case R.id.write_content_cancel:
			// Cancel closes the popup only if it is showing, so a repeated click does nothing.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.write_content_ok:
			if (home_object == null)
				break; // the detail never loaded: nothing to comment on
			// The comment is sent as typed, on its own thread. On success the popup closes and the
			// comment list opens for this item.
			final String content = edit_content.getText().toString();
			new Thread() {
				public void run() {
					// Runs off the main thread; the item id and title come from the fetched map,
					// and UType names the category.
					final boolean b = getFunction.SetComment("Comment", "SetComment", home_object.get("id"), UType, home_object.get("title"), content);
					runOnUiThread(new Runnable() {
						public void run() {
							if (b) {
								showTextToast(context, "评论成功");
								if (popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
								Log.v("activity", "activity" + home_object.get("activity_name"));
								Intent it = new Intent(context, CommentDetailAct.class);
								Bundle bundle = new Bundle();
								bundle.putString("activity_name", UType);
								bundle.putString("str_id", home_object.get("id"));
								bundle.putString("str_title", home_object.get("title"));
								// The collect flag is read from the local database at this moment,
								// so a favourite change made on this page is included.
								bundle.putString("str_isCollect", db.GetCollect());
								it.putExtras(bundle);
								context.startActivity(it);
							} else {
								showTextToast(context, "评论失败");
							}
						}
					});
				}
			}.start();
			break;
		case R.id.comment_detail:
			if (home_object == null)
				break; // the detail never loaded
			// Opens the comment list with the same extras the send path uses after a successful
			// comment.
			Intent it = new Intent(context, CommentDetailAct.class);
			Bundle bundle = new Bundle();
			bundle.putString("activity_name", UType);
			bundle.putString("str_id", home_object.get("id"));
			bundle.putString("str_title", home_object.get("title"));
			bundle.putString("str_isCollect", db.GetCollect());
			it.putExtras(bundle);
			context.startActivity(it);
			break;
		default:
			break;
		}
	}

	private Toast toast;

	/**
	 * One Toast is reused, so a quick second message replaces the text shown instead of queuing
	 * behind it.
	 */
	private void showTextToast(Context context, String text) {

		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		toast.show();

	}

	public void home_back(View v) {
		// Reports RESULT_OK with an empty intent before finishing; the zoom transition is set
		// after finish() so it applies to this exit.
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * 分享功能
	 * 
	 * @param v
	 */
	public void bottom_share(View v) {
		// 直接截屏将整个页面分享
		ShareImage shareImage = new ShareImage(this);
		// The screen is captured first, and only then is the share dialog shown.
		ShotScreen.shoot(this);
		shareImage.showShare(false, null);
	}
}
