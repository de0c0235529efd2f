/*
 * Shows a pull-to-refresh list of exhibition entries beside a left panel of type filters that
 * slides horizontally over it. Thread t fetches the entries (all of them, or one type when
 * list_flag is set) and the type list through GetFunctions, then posts the result to handler.
 * handler installs the list adapter, fills the filter list from title, picks the ViewSwitcher
 * child and dismisses the loading dialog. Touches on the top image go through a GestureDetector:
 * drags move layout_left's left margin directly, while taps and releases start an AsynMove that
 * slides it in steps to 0 or -MAX_WIDTH. Picking a filter stores its Id in list_flag, which the
 * next run of t reads.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeExhibition;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.Portal.originapp.view.MyListView.OnRefreshListener;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeExhibitionActivity extends Activity implements OnClickListener,
		OnTouchListener, OnGestureListener {
	/**
	 * Set by the first pre-draw pass, so the panel width is applied and measured only once.
	 */
	private boolean hasMeasured = false;
	/**
	 * Width of layout_right once measured; layout_left's left margin stays between 0 and minus
	 * this value. It is 0 until the first draw, so an AsynMove started earlier makes no steps.
	 */
	private int MAX_WIDTH = 0;
	/**
	 * True only while a drag in the current gesture is moving the panel and has not hit either
	 * end; onTouch snaps the panel on release only when it is set.
	 */
	private boolean isScrolling = false;
	private float mScrollX;
	private GestureDetector mGestureDetector;
	private int window_width;
	/**
	 * Pixels moved per animation step, and also the milliseconds slept between steps in AsynMove.
	 */
	private static final int SPEED = 30;

	private LinearLayout layout_left, layout_right;

	Dialog progressDialog;
	GetFunctions getFunction;
	/**
	 * Rows shown by MyAdapter; replaced only on the UI thread by handler, and null after a fetch
	 * that returned null.
	 */
	private List<HomeExhibition> list = null;
	/**
	 * Filter entries keyed by Id and TypeName; reassigned by t on its background thread and read
	 * by the filter list's adapter and click handler.
	 */
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();
	ViewSwitcher viewSwitcher;
	MyAdapter adapter;
	MyListView listView;
	private TextView mNoData;
	/**
	 * Type Id to filter by; -1, the initial value and the Id of the added 全部 entry, means fetch
	 * all entries.
	 */
	private int list_flag;

	private ImageView iv_set;
	private ListView list_set;
	SimpleAdapter list_set_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_exhibition);
		list_flag = -1;
		Display display = getWindowManager().getDefaultDisplay();
		window_width = display.getWidth();
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// Starting the fetch before the views exist works because handler was created on the main
		// thread, so its message is handled only after onCreate returns and initViews has run.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		// layout_right starts halfway across the screen.
		params.leftMargin = window_width / 2;
		layout_right.setLayoutParams(params);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);

		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// Child 0 of viewSwitcher is the list and child 1 is the parent of the no-data text;
		// handler picks between them by index.
		viewSwitcher.addView(listView);
		mNoData = (TextView) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading, null, false)
				.findViewById(R.id.no_data);
		viewSwitcher.addView((View) mNoData.getParent());
		mNoData.setOnClickListener(this);
		// Moves from child 0 to child 1, so the no-data layout shows until the first result
		// arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		/** 筛选左侧内容 **/
		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		list_set.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The Id is stored as a String; choosing the added 全部 entry yields -1, so the next
				// fetch loads all entries.
				list_flag = Integer.parseInt((String) title.get(position).get("Id"));
				listView.onRefreshComp();
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// The nearer end is judged against half the screen width: on a 720-pixel screen a
				// margin of -400 is below -360 and slides to -MAX_WIDTH, while -300 slides to 0.
				if (params.leftMargin < -window_width / 2)
					new AsynMove().execute(-SPEED);
				else
					new AsynMove().execute(SPEED);
			}

		});
		iv_set.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Registers the one-time measurement, which needs layout_left and layout_right looked up
		// above.
		getMAX_WIDTH();
	}

	/**
	 * Started once in onCreate. Later calls use new Thread(t).start(), which runs run() on a fresh
	 * thread, because a Thread can only be started once.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			// The rows stay in this local until the handler takes them on the UI thread, where the
			// list's adapter reads the field.
			List<HomeExhibition> list = null;
			if (list_flag >= 0)
				list = getFunction.GetShowByType("Show", "GetShowByType",
						String.valueOf(list_flag));
			else
				list = getFunction.GetShow("Show", "GetShow");
			title = getFunction.GetNewType("Show", "GetShowType");
			// Prepends a 全部 entry with Id -1 unless the first type already has that name, so it is
			// never added twice.
			if(title != null && !title.isEmpty() && !title.get(0).get("TypeName").equals("全部"))
			{
				HashMap<String, Object> addall = new HashMap<String, Object>();
				addall.put("Id", "-1");
				addall.put("TypeName", "全部");
				title.add(0, addall);
			}
			// 1 means both lists are present and non-empty, -1 means one is empty, 2 means a fetch
			// returned null. handler shows -1 like 1.
			if (list != null && title != null) {
				if (list.size() != 0 && title.size() != 0) {
					handler.obtainMessage(1, list).sendToTarget(); // 成功
				} else
					handler.obtainMessage(-1, list).sendToTarget();
			} else {
				handler.obtainMessage(2, list).sendToTarget();
			}

		}
	};
	/** 下拉刷新监听 **/
	private OnRefreshListener refreshListener = new OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog in case the activity closes before any result arrives.
		progressDialog.dismiss();
	}

	private OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> itemAdapter, View itemView,
				int position, long id) {
			Intent intent = new Intent(HomeExhibitionActivity.this,
					ImageTextWebAct.class);
			Bundle b = new Bundle();
			// position is shifted down by one before indexing list, so list position 1 opens the
			// first entry.
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "Show");
			intent.putExtras(b);
			// The clicked position doubles as the request code.
			startActivityForResult(intent, position);
		}
	};

	public void main_back(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Hides the text and fetches again; handler then chooses between the list and this
			// text anew.
			new Thread(t).start();
			break;

		default:
			break;
		}

	}

	public static class ViewHolder {

		/** 标题 **/
		TextView tv_title;
		/** 发布时间 **/
		TextView tv_date;
		ImageView tv_image;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (list == null ? 0 : list.size());
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			View view = null;
			if (list == null)
				return view;
			// Rows are inflated only when no recycled view is given; recycled views carry their
			// ViewHolder in the tag, so the view lookups happen once per row view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_company, null);
				viewHolder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_news_top_item);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_news_top_item);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.tv_date.setText(list.get(position).getPubTime());
			viewHolder.tv_title.setText(list.get(position).getTitle());
			return convertView;
		}
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only waits; the fetch itself is started from onPostExecute on the UI thread.
				Thread.sleep(1000); // 延迟1秒
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// t runs on a fresh thread; the handler sets the adapter again once the new list is in.
			new Thread(t).start();
			// This refreshes with the rows still held from the previous fetch; the new ones come
			// later through handler.
			if(list!=null){
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();// 通知UI线程 数据已经刷新完成
			}
			
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For code 2 the object may be null, which leaves the adapter with zero rows.
			list = (List<HomeExhibition>) msg.obj;
			if (msg.what == 1 || msg.what == -1) {// 获取数据成功
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
				// A new SimpleAdapter is built over title on each result, mapping TypeName to
				// tv_item.
				list_set_adapter = new SimpleAdapter(HomeExhibitionActivity.this, title,
						R.layout.list_item, new String[] { "TypeName" },
						new int[] { R.id.tv_item });
				list_set_adapter.notifyDataSetChanged();
				list_set.setAdapter(list_set_adapter);
				progressDialog.dismiss();
			} else if (msg.what == 2) { // 失败
				
				mNoData.setVisibility(View.VISIBLE);// 显示加载错误；
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
				progressDialog.dismiss();
			}
		};
	};

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	void getMAX_WIDTH() {
		layout_left.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Runs before every draw but does its work only once; returning true lets
						// each draw go ahead.
						if (!hasMeasured) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
									.getLayoutParams();
							params.width = window_width;
							layout_left.setLayoutParams(params);
							// Takes layout_right's width as laid out at that moment.
							MAX_WIDTH = layout_right.getWidth();// 获取宽度
							hasMeasured = true;
						}
						return true;
					}
				});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The release is checked before the detector sees it; onDown has already cleared
		// isScrolling for this gesture, so only a drag that has not reached an end causes a snap.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				// With MAX_WIDTH 500, a margin of -300 is below -250 and slides to -500, while
				// -200 slides to 0.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// On release after a drag, the panel snaps to whichever side is nearer, measured
				// against half of MAX_WIDTH.
				if (params.leftMargin < -MAX_WIDTH / 2)
					new AsynMove().execute(-SPEED);
				else
					new AsynMove().execute(SPEED);
			}
		}
		// 把touch事件传递给手势识别器
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Reset on each new touch so no state from an earlier gesture carries over.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();

		// A tap toggles: a margin of 0 slides to -MAX_WIDTH, any other margin slides to 0.
		if (params.leftMargin >= 0)
			new AsynMove().execute(-SPEED);
		else
			new AsynMove().execute(SPEED);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true;
		mScrollX += distanceX;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();

		// mScrollX is reset in onDown and holds the summed distanceX of the current gesture; the
		// margin moves by this event's distanceX.
		params.leftMargin -= distanceX;
		// Clamps to the range, and reaching an end clears isScrolling so the release starts no
		// slide: a margin of -10 with distanceX -25 gives 15, which becomes 0.
		if (params.leftMargin >= 0) {
			isScrolling = false;
			params.leftMargin = 0;
		} else if (params.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			params.leftMargin = -MAX_WIDTH;
		}
		layout_left.setLayoutParams(params);
		return false;
	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// times is MAX_WIDTH divided by the step, rounded up, so the steps cover the full
			// range: 500 with step 30 gives 16 remainder 20, so 17 steps.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]); // 计算次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;

			for (int i = 0; i < times; i++) {
				// Each step is applied on the UI thread in onProgressUpdate; the pause after it
				// lasts as many milliseconds as the step has pixels.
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
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			// Positive steps move toward 0 and negative ones toward -MAX_WIDTH, clamped so the
			// last, overshooting step lands exactly on the end: 17 steps of -30 from 0 stop at
			// -500 instead of -510.
			if (values[0] > 0)
				params.leftMargin = Math.min(params.leftMargin + values[0], 0);
			else
				params.leftMargin = Math.max(params.leftMargin + values[0],
						-MAX_WIDTH);
			layout_left.setLayoutParams(params);
		}

	}

}
