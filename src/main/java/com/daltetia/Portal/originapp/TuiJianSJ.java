/*
 * Shows a paged list fetched with the GetTreadLeadByType request (sent with Recommend set to 1),
 * filtered by a label picked from a side menu, and slides layout_left to reveal or hide that menu.
 * PageListView asks for each page through the PageRun callback, which stores the page number and
 * calls dataLoad; the reply arrives in disposeMessage and is appended as an adapter.
 * Pull-to-refresh, menu clicks and message 0 call reload. The menu position is layout_left's
 * leftMargin, kept between -MAX_WIDTH and 0, where MAX_WIDTH is measured once before the first
 * draw; drags on the choose icon move it, release and taps start the stepped AsynMove animation.
 */
package com.daltetia.Portal.originapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonBusinessList;
import com.daltetia.Portal.originapp.adapter.BusinessListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class TuiJianSJ extends MActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	TextView title;
	ImageView back, choose;
	LinearLayout left, right;
	ListView lv_set;

	private GestureDetector mGestureDetector;
	String mhid = "";
	String typeid = "0";
	String method = "";
	private boolean hasMeasured = false;
	/**
	 * MAX_WIDTH stays 0 until the first pre-draw; until then AsynMove runs zero steps and onScroll
	 * clamps leftMargin to 0, so the menu cannot move.
	 */
	private int window_width, MAX_WIDTH = 0;
	private float mScrollX;
	/**
	 * Used both as pixels per animation step and as milliseconds slept between steps; the sign
	 * given to AsynMove picks the direction.
	 */
	private static final int SPEED = 30;// 移动速度
	private boolean isScrolling = false;
	private String TAG = "jj";
	private String[] data = new String[] { "全部", "供应", "求购" };
	private String[] feileiids = null;
	private PageListView mlistview;
	private int mPage = 1;
	PullReloadView prv;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.tuijiansj);

		setId("TuiJianSJ");
		// initview assigns prv and mlistview, so it must run before the listeners below use them.
		initview();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int page) {
				// Kept in a field so dataLoad can send it as pageindex.
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		choose = (ImageView) findViewById(R.id.choose);

		left = (LinearLayout) findViewById(R.id.layout_left);
		right = (LinearLayout) findViewById(R.id.layout_right);
		lv_set = (ListView) findViewById(R.id.lv_set);

		lv_set.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item, R.id.tv_item, data));

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TuiJianSJ.this.finish();
			}
		});
		lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A positive step slides the menu closed before the new filter is applied.
				new AsynMove().execute(SPEED);
				title.setText(data[position]);
				// Only the first label maps to the filter "0"; every other label is sent as its
				// own text in TypeName.
				if (data[position].equals("全部")) {
					typeid = "0";
				} else {
					typeid = data[position];
				}
				mlistview.reload();
			}
		});
		// 添加触控事件
		choose.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Only registers a listener; the widths are read later, once layout has run.
		getMAX_WIDTH();
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		// Message 0 carries a label string and applies it like a menu click, without the closing
		// animation, and also stores the text in F.title3.
		if (what == 0) {
			title.setText((String) obj);
			F.title3 = (String) obj;
			if (((String) obj).equals("全部")) {
				typeid = "0";
			} else {
				typeid = (String) obj;
			}
			mlistview.reload();

		}

	}

	@Override
	public void dataLoad(int[] what) {
		switch (what[0]) {
		case 1:
			// typeid and mPage are read when the request is built, so a reload after a filter
			// change and each later page use the current values.
			loadData(new Updateone[] { new Updateone2json(
					"GetTreadLeadByType",
					new String[][] { { "UType", "TreadLead" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetTreadLeadByType" },
							{ "TypeName", typeid }, { "pagesize", pagesize },
							{ "pageindex", mPage + "" },{"Recommend","1"} }) });
			break;
		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Other replies, or replies with no parsed body, skip the list update but still finish the
		// pull-to-refresh below.
		if (son.build != null
				&& son.mgetmethod.equals("GetTreadLeadByType")) {
			JsonBusinessList mBList = (JsonBusinessList) son.build;
			if (mBList.newslist.size() > 0) {
				BusinessListAdapter adapter = new BusinessListAdapter(this, mBList.newslist);
				mlistview.addData(adapter);
			}
			// A page shorter than pagesize (10) ends paging, e.g. 7 items on page 3 are appended
			// and then paging stops; an empty page stops it without adding anything.
			if (mBList.newslist.size() < 10) {
				mlistview.endPage();
			}
		}
		prv.refreshComplete();
	}

	/**
	 * On the first pre-draw, widens layout_left to the display width and takes layout_right's
	 * measured width as the slide distance; hasMeasured stops later draws from repeating this, and
	 * returning true lets each draw proceed.
	 */
	void getMAX_WIDTH() {
		ViewTreeObserver vto = left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) left
							.getLayoutParams();
					lParams.width = window_width;
					left.setLayoutParams(lParams);
					MAX_WIDTH = right.getWidth();
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width="
							+ window_width);
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	/**
	 * The background thread counts steps and sleeps; each publishProgress moves the margin on the
	 * UI thread in onProgressUpdate.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;

			// Step count is MAX_WIDTH / |step| rounded up, e.g. 200 with step 30 gives 6 remainder
			// 20, so 7 steps; the 10 px overshoot is clamped in onProgressUpdate.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 记录次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数
			// 多加一次循环，移动剩下的像素点
			for (int i = 0; i < times; i++) {
				publishProgress(params); // 不断的调用onProgressUpdate()
				try {
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onProgressUpdate(Integer... values) {

			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
					.getLayoutParams(); // 取得当前View的布局参数

			// Positive steps raise leftMargin and stop at 0 (closed); negative ones lower it and
			// stop at -MAX_WIDTH (open).
			if (values[0] > 0) { // 右移
				mParams.leftMargin = Math.min(mParams.leftMargin + values[0], 0);
				Log.v(TAG, "移动右" + mParams.rightMargin);
			}

			else { // 左移
				mParams.leftMargin = Math.max(mParams.leftMargin + values[0],
						-MAX_WIDTH);
				Log.v(TAG, "移动左" + mParams.rightMargin);

			}

			left.setLayoutParams(mParams);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// On release after a drag, the menu snaps open if layout_left has moved past half the
		// display width, otherwise closed; e.g. on a 720 px display -400 opens and -300 closes. A
		// drag that hit a bound cleared isScrolling, so no snap starts.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
						.getLayoutParams();
				if (mParams.leftMargin < -window_width / 2) { // 足够左移的条件
					new AsynMove().execute(-SPEED);

				} else { // 左移距离不够
					new AsynMove().execute(SPEED);

				}
			}
		}
		// Every event still reaches the detector, which drives onDown, onScroll and onSingleTapUp.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		// Returning true here makes the detector keep reporting the rest of the gesture.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true; // 记录状态
		mScrollX += distanceX; // 每次移动的偏移量之和

		RelativeLayout.LayoutParams mlParams = (RelativeLayout.LayoutParams) left
				.getLayoutParams(); // 取得当前View的布局参数

		// distanceX is previous minus current x, so dragging left is positive and pushes the
		// margin more negative; the compound assignment truncates the float result to int.
		mlParams.leftMargin -= distanceX; // 改变外边距

		if (mlParams.leftMargin >= 0) { // 不能过分右移
			isScrolling = false;
			mlParams.leftMargin = 0;
		}

		else if (mlParams.leftMargin <= -MAX_WIDTH) { // 不能超过最大宽度
			isScrolling = false;
			mlParams.leftMargin = -MAX_WIDTH;
		}

		left.setLayoutParams(mlParams); // 应用新设置的布局

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
				.getLayoutParams();
		// A tap toggles: at margin 0 it opens with a negative step, at any other position it
		// closes.
		if (mParams.leftMargin >= 0) { // 未移动
			new AsynMove().execute(-SPEED);

		} else { // 已经左移
			new AsynMove().execute(SPEED);

		}
		return true;
	}
}
