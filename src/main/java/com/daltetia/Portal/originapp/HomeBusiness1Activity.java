/*
 * Shows a paged list of business leads, with a side panel that filters them by type. create wires
 * pull-to-refresh and paging to dataLoad, which requests "GetTreadLeadByType" with the current
 * typeid and mPage. disposeMessage appends each page of results and calls endPage once a page
 * comes back short. Picking a label in lv_set, or receiving message 0, sets typeid and reloads the
 * list. Touches on choose go through a GestureDetector that moves the left layout's leftMargin
 * between 0 and -MAX_WIDTH, and AsynMove animates the snaps.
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

public class HomeBusiness1Activity extends MActivity implements
		View.OnTouchListener,GestureDetector.OnGestureListener {
	PullReloadView prv;
	ImageView back;
	ImageView choose;
	String mhid = "";
	/**
	 * "0" requests every type; any other value is a label text from data, sent as-is as TypeName.
	 */
	String typeid = "0";
	LinearLayout left;
	LinearLayout right;
	ListView lv_set;
	private GestureDetector mGestureDetector;
	private float mScrollX;
	/**
	 * Used both as pixels per animation step and as milliseconds slept between steps; its sign
	 * picks the direction.
	 */
	private static final int SPEED = 30;
	private int window_width;
	String method = "";
	private boolean hasMeasured = false;
	/**
	 * Width of right, read on the first pre-draw. It stays 0 before then, so clamps pin the margin
	 * at 0 and AsynMove runs no steps.
	 */
	private int MAX_WIDTH = 0;
	private boolean isScrolling = false;

	private String TAG = "jj";
	private String[] data = { "全部", "供应", "求购" };

	TextView title;
	private PageListView mlistview;
	private int mPage = 1;
	/**
	 * The threshold of 10 in disposeMessage matches this page size.
	 */
	String pagesize = "10";
	private String[] feileiids = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.homebusiness1);
		setId(HomeBusiness1Activity.class.getSimpleName());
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
				// The page number from PageListView is stored here so that dataLoad can send it as
				// pageindex.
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
		lv_set.setAdapter(new ArrayAdapter<String>(this, R.layout.item,
				R.id.tv_item, data));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				new AsynMove().execute(SPEED);
				title.setText(data[pos]);
				// Same label-to-typeid mapping as in disposeMessage, so both filter paths send
				// identical requests.
				if (data[pos].equals("全部")) {
					typeid = "0";
				} else {
					typeid = data[pos];
				}
				mlistview.reload();
			}
		});
		choose.setOnTouchListener(this);

		// Long press is disabled so that holding during a drag doesn't end the gesture sequence.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Widths are 0 before layout, so measuring is deferred to a pre-draw callback.
		getMAX_WIDTH();
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		// Message 0 carries a label string; it also stores it in F.title3.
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
	public void dataLoad(int[] ids) {
		switch (ids[0]) {
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetTreadLeadByType",
					new String[][] { { "UType", "TreadLead" },
							{ "MHID", Constant.MHID },
							{ "Method", "GetTreadLeadByType" },
							{ "TypeName", typeid },
							{ "pagesize", pagesize },
							{ "pageindex", "" + mPage }}) });
			break;

		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Responses for other methods, or with a null build, skip the list update but still reach
		// refreshComplete.
		if (son.build != null
				&& son.mgetmethod.equals("GetTreadLeadByType")) {
			JsonBusinessList build = (JsonBusinessList) son.build;
			if (build.newslist.size() > 0) {
			BusinessListAdapter adapter = new BusinessListAdapter(this,build.newslist);
			mlistview.addData(adapter);
			}
			// A short page ends paging: 7 items are appended and then endPage is called; 0 items
			// append nothing and still end paging.
			if (build.newslist.size() < 10) {
				mlistview.endPage();
			}
		}
		// Always called, so the pull indicator stops even after an unrelated response.
		prv.refreshComplete();
	}
	
	void getMAX_WIDTH(){
		ViewTreeObserver vto = left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener stays registered and keeps returning true; the flag limits the work
				// to the first pre-draw.
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					RelativeLayout.LayoutParams mParam0 = (RelativeLayout.LayoutParams) left
							.getLayoutParams();
					// Making left as wide as the window lets a negative leftMargin slide it aside
					// and expose right.
					mParam0.width = window_width;
					left.setLayoutParams(mParam0);
					MAX_WIDTH = right.getWidth();
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width="
							+ window_width);
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	// On release after dragging, slide the panel to whichever side is closer
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				RelativeLayout.LayoutParams mParam0 = (RelativeLayout.LayoutParams) left
						.getLayoutParams();
				// On release the panel snaps open or closed by comparing its margin with half of
				// MAX_WIDTH. The snap only happens when a drag is still active.
				if (mParam0.leftMargin < -MAX_WIDTH / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		}
		// Every event, ACTION_UP included, goes to the detector; onDown returning true keeps later
		// moves coming.
		return mGestureDetector.onTouchEvent(event);
	}
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... speeds) {
			int time = 0;
				// Steps are the ceiling of MAX_WIDTH/|speed|. With MAX_WIDTH 200 and speed 30,
				// 200%30 is 20, giving 7 steps of 30 pixels. Overshoot is clamped in
				// onProgressUpdate, and the run takes about 210 ms.
				if(MAX_WIDTH%Math.abs(speeds[0])== 0){
					time=MAX_WIDTH / Math.abs(speeds[0]);
				}else{
					time=MAX_WIDTH / Math.abs(speeds[0])+1;
				}
			
			for (int i = 0; i < time; i++) {
				publishProgress(speeds[0]);
				try {
					Thread.sleep(Math.abs(speeds[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the UI thread, so layout params are changed here and not in doInBackground.
			RelativeLayout.LayoutParams mParam0 = (RelativeLayout.LayoutParams) left
					.getLayoutParams();
			// Positive steps move the margin toward 0 and negative ones toward -MAX_WIDTH, with
			// each end clamped.
			if (values[0] > 0) {
				mParam0.leftMargin = Math.min(mParam0.leftMargin + values[0],
						0);
				Log.v(TAG,"移动右"+mParam0.rightMargin);
			} else {
				mParam0.leftMargin = Math.max(mParam0.leftMargin + values[0],
						-MAX_WIDTH);
				Log.v(TAG,"移动左"+mParam0.rightMargin);
			}
			left.setLayoutParams(mParam0);
		}
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		RelativeLayout.LayoutParams mParam0 = (RelativeLayout.LayoutParams) left
				.getLayoutParams();
		// A tap toggles the panel: at margin 0 it slides to -MAX_WIDTH, and from anywhere else it
		// slides back to 0.
		if (mParam0.leftMargin >= 0) {
			new AsynMove().execute(-SPEED);
		} else {
			new AsynMove().execute(SPEED);
		}
		return true;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float dis) {
		isScrolling = true;
		// mScrollX is reset in onDown and sums every distanceX since then. Only the single step,
		// not this total, is taken off the margin.
		mScrollX += distanceX;
		RelativeLayout.LayoutParams mParam0 = (RelativeLayout.LayoutParams) left
				.getLayoutParams();
		// distanceX is the previous x minus the current x, so dragging left makes the margin more
		// negative: -50 with distanceX 20 gives -70.
		mParam0.leftMargin = (int) (mParam0.leftMargin - distanceX);
		// Reaching either bound clears isScrolling, so the release in onTouch starts no snap
		// animation.
		if (mParam0.leftMargin >= 0) {
			isScrolling = false;
			mParam0.leftMargin = 0;
		} else if (mParam0.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			mParam0.leftMargin = -MAX_WIDTH;
		}
		left.setLayoutParams(mParam0);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored; the release snap in onTouch handles finishing a drag.
		return false;
	}

}
