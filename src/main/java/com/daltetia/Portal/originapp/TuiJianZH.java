/*
 * Shows a paged list fetched with GetShowByType, filtered by a category id chosen from a side menu
 * whose labels and ids come from a GetShowType request. create starts paging and also sends the
 * category request; disposeMessage handles both replies, rebuilding the parallel label and id
 * arrays for the menu or appending a page to the list. Each page request reads typeid and mPage,
 * set by the menu click and the PageRun callback, and pull-to-refresh or a new filter calls
 * reload. The menu slides by changing layout_left's leftMargin between -MAX_WIDTH and 0, through
 * drags, taps and the stepped AsynMove animation.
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

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.Json.JsonShowist;
import com.daltetia.Portal.originapp.adapter.ShowListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class TuiJianZH extends MActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	TextView title;
	ImageView back, choose;
	LinearLayout left, right;
	ListView lv_set;

	private GestureDetector mGestureDetector;
	String mhid = "";
	/**
	 * Category id sent as TypeId; "0" matches slot 0 of feileiids and is used until another entry
	 * is picked.
	 */
	String typeid = "0";
	String method = "";
	private boolean hasMeasured = false;
	private int window_width, MAX_WIDTH = 0;
	private float mScrollX;
	private static final int SPEED = 30;// 移动速度
	private boolean isScrolling = false;
	private String TAG = "jj";
	/**
	 * These labels are shown until the GetShowType reply replaces the array; clicks on them do
	 * nothing while feileiids is null.
	 */
	private String[] data = new String[] { "全部", "供应", "求购" };
	/**
	 * Parallel to data: feileiids[i] is the id sent when label data[i] is clicked.
	 */
	private String[] feileiids =null;
	private PageListView mlistview;
	private int mPage = 1;
	PullReloadView prv;
	String pagesize ="10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.tuijianzh);

		// initview assigns prv and mlistview, so it has to come before the listeners that use
		// them.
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
				// Stored so dataLoad sends it as pageindex.
				mPage = page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
		
		// Asks for the category list; its reply is handled in disposeMessage separately from the
		// page replies.
		dataLoad(new int[] { 0 });
		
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
		RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_top.setVisibility(View.VISIBLE);
		lv_set.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item, R.id.tv_item, data));

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				TuiJianZH.this.finish();
			}
		});
		lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Without the GetShowType reply there are no ids to filter by.
				if (feileiids == null)
					return;
				// Closes the menu, then filters by the id at the same position as the clicked
				// label.
				new AsynMove().execute(SPEED);
				title.setText(data[position]);
				typeid = feileiids[position];
				mlistview.reload();
			}
		});
		// 添加触控事件
		choose.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
	}

	@Override
	public void dataLoad(int[] what) {
		// Codes other than 0 and 1 send nothing.
		switch (what[0]) {
		case 1:

			// Recommend is fixed at 1; typeid and mPage are read at build time, so a reload after
			// a menu click uses the new id.
			loadData(new Updateone[] { new Updateone2json("GetShowByType", new String[][] {

			{ "UType", "Show" }, { "MHID",Constant.MHID },
					{ "Method", "GetShowByType" }, { "TypeId", typeid },
					{ "pagesize", pagesize },{"pageindex",mPage+""},{"Recommend","1"} ,}) });
			break;
		case 0:
			loadData(new Updateone[] { new Updateone2json("GetShowType",
					new String[][] { { "UType", "Show" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetShowType" } }) });
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null
				&& son.mgetmethod.equals("GetShowType")) {
			JsonRoot jsonroot = (JsonRoot) son.build;
			// Arrays are resized to tickets + 1 when the reply has entries or none exist yet, e.g.
			// 3 tickets give 4 slots with ids at 1 to 3. With no tickets and arrays already
			// present, the old arrays are kept and only slot 0 is rewritten.
			if (jsonroot.tickets.size()>0 || feileiids == null) {
				data = new String[jsonroot.tickets.size()+1];
				feileiids = new String[jsonroot.tickets.size()+1];
			}
			// Slot 0 always holds the fixed first label with id "0", so the menu has it even when
			// the reply is empty.
			feileiids[0]="0";
			data[0]="全部";
			for (int i = 0; i < jsonroot.tickets.size(); i++) {
				feileiids[i+1] = jsonroot.tickets.get(i).id;
				data[i+1] = jsonroot.tickets.get(i).typename;

			}
			// data now refers to a new array, so a new adapter is built for it.
			lv_set.setAdapter(new ArrayAdapter<String>(this,
					R.layout.item, R.id.tv_item, data));
		}
		// Checked on its own; a reply matches at most one of the two method names.
		if (son.build != null
				&& son.mgetmethod
						.equals("GetShowByType")) {
			JsonShowist mBList = (JsonShowist) son.build;
			if (mBList.newslist.size() >0) {
				ShowListAdapter adapter = new ShowListAdapter(this,
						mBList.newslist);
				mlistview.addData(adapter);
			}
			// Fewer than 10 items, matching pagesize, ends paging; an empty page ends it without
			// adding rows.
			if (mBList.newslist.size() <10) {
				mlistview.endPage();
			}

		}
		// Runs for every reply, the category one included, so an active pull-to-refresh always
		// finishes.
		prv.refreshComplete();
		
		
	}

	/**
	 * Measurement waits for a pre-draw, when layout_right has a width: the first call stretches
	 * layout_left to the display width and sets MAX_WIDTH, hasMeasured blocks repeats, and
	 * returning true lets drawing continue.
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
	 * Counts and sleeps off the UI thread; publishProgress hands each step to onProgressUpdate,
	 * which changes the layout on the UI thread.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;

			// Steps are MAX_WIDTH / |step| rounded up, e.g. 300 with step 30 divides evenly into
			// 10 steps, while 310 would need 11 with the last clamped.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 记录次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数
			// 多加一次循环，移动剩下的像素点
			for (int i = 0; i < times; i++) {
				publishProgress(params); // 不断的调用onProgressUpdate()
				try {
					// A 30 px step sleeps 30 ms, so 10 steps take about 300 ms.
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

			// Positive steps move toward leftMargin 0 and stop there; negative ones move toward
			// -MAX_WIDTH and stop there.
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

		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) left
						.getLayoutParams();
				// Snaps open when layout_left is dragged past half the display width, otherwise
				// closed; e.g. on a 1080 px display the threshold is -540. Drags that hit a bound
				// cleared isScrolling and start no snap.
				if (mParams.leftMargin < -window_width / 2) { // 足够左移的条件
					new AsynMove().execute(-SPEED);

				} else { // 左移距离不够
					new AsynMove().execute(SPEED);

				}
			}
		}
		// The detector gets every event, including the ACTION_UP handled above.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		// Returning true keeps the detector reporting scrolls and taps for this gesture.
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

		// distanceX is previous minus current x, so a leftward drag lowers the margin; the float
		// result is truncated to int by the compound assignment.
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
		// Toggles: margin 0 opens with a negative step, any other margin closes.
		if (mParams.leftMargin >= 0) { // 未移动
			new AsynMove().execute(-SPEED);

		} else { // 已经左移
			new AsynMove().execute(SPEED);

		}
		return true;
	}

}
