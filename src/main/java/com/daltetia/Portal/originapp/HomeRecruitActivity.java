/*
 * Shows recruitment entries fetched through GetFunctions, with a panel of entry types that slides
 * in and out by tap, drag or type pick. A background Thread fetches the entries (all of them, or
 * one type chosen by list_flag) and the type rows, then posts a result code to handler. On the UI
 * thread, handler binds MyAdapter to the pull-to-refresh list and a SimpleAdapter over title to
 * the type list. Pull-to-refresh and the no-data retry run the same fetch body again on new
 * Threads. The left layout's leftMargin stays within [-MAX_WIDTH, 0]; onScroll moves it directly
 * and AsynMove moves it in SPEED-sized steps.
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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeRecruit;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招聘信息
 */
public class HomeRecruitActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	GetFunctions getFunction;
	MyListView listView;
	/**
	 * Type Id sent with the next fetch; any negative value, such as the -1 set in onCreate, makes
	 * the thread call GetRecruit instead of GetRecruitByType.
	 */
	int list_flag;
	ViewSwitcher viewSwitcher;
	SimpleAdapter list_set_adapter;
	MyAdapter adapter;
	private TextView mNoData;
	private ImageView iv_set;
	private int window_width;// 窗口宽度
	private LinearLayout layout_left;
	private LinearLayout layout_right;
	private boolean hasMeasured = false;
	/**
	 * Width of layout_right and the full slide distance. It stays 0 until the first pre-draw pass,
	 * so a move started before then takes zero steps (0 % 30 == 0 gives times 0).
	 */
	private int MAX_WIDTH = 0;
	/**
	 * Used both as the pixels moved per AsynMove step and as the milliseconds slept between steps.
	 */
	private static final int SPEED = 30;// 速度
	/**
	 * Reset in onDown and summed in onScroll.
	 */
	private float mScrollX;// 向右拉的距离，带着正负号
	private ListView list_set;
	private GestureDetector mGestureDetector;
	/**
	 * Set while a drag moves the panel inside its bounds and cleared when a bound is reached;
	 * onTouch snaps on ACTION_UP only when it is set.
	 */
	private boolean isScrolling = false;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_recruit);
		// The width in pixels sets layout_right's starting margin, layout_left's fixed width and
		// the threshold used after a type pick.
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		list_flag = -1;
		getFunction = new GetFunctions();
		// 提示窗口
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		// 加载
		progressDialog.show();
		// 开启线程
		t.start();
		// The thread starts before the views exist. handleMessage still runs after them, because
		// its messages are handled on the main looper only after onCreate returns.
		initViews();
	}

	/**
	 * Read by MyAdapter and the row click listener; only handleMessage replaces it.
	 */
	private List<HomeRecruit> list = null;
	/**
	 * Each row maps "Id" and "TypeName"; each fetch replaces the whole list with GetNewType's
	 * result.
	 */
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();
	/**
	 * Started directly just once; later fetches wrap it in a new Thread, which calls this run().
	 */
	Thread t = new Thread() {
		public void run() {
			super.run();
			// The rows stay in this local until the handler takes them on the UI thread, where the
			// list's adapter reads the field.
			List<HomeRecruit> list = null;
			// 获取信息
			if (list_flag >= 0) {
				list = getFunction.GetRecruitByType("Recruit",
						"GetRecruitByType", String.valueOf(list_flag));
			} else {
				list = getFunction.GetRecruit("Recruit", "GetRecruit", "-1");
			}
			title = getFunction.GetNewType("Recruit", "GetRecruitType");

			// 服务器返回信息为空,等于空值跳出窗口
			if (title != null && !title.isEmpty() && !title.get(0).get("TypeName").equals("全部")) {
				// A "全部" row with Id "-1" goes in front when the first row is not already "全部", so
				// picking it sets list_flag to -1 and fetches every entry.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("Id", "-1");
				map.put("TypeName", "全部");
				title.add(0, map);
			}
			// 2 means a request returned null, -1 means an empty result, 1 means data is ready.
			// The handler shows -1 like 1.
			if (list == null || title == null)
				handler.obtainMessage(2, list).sendToTarget();
			else if (list.size() == 0 || title.size() == 0)
				handler.obtainMessage(-1, list).sendToTarget();
			else
				handler.obtainMessage(1, list).sendToTarget();
		}
	};
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Assigned for every code, so after code 2 it may be null and MyAdapter then reports
			// zero rows.
			list = (List<HomeRecruit>) msg.obj;
			// 正常显示
			if (msg.what == 1 || msg.what == -1) {
				// Setting the adapter again makes the list reread rows from the new list field.
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
				// Built anew on each result and maps each row's "TypeName" to tv_item.
				list_set_adapter = new SimpleAdapter(
						HomeRecruitActivity.this,
						title,// 数据源
						R.layout.list_item,
						new String[] { "TypeName" },
						new int[] { R.id.tv_item });

				list_set_adapter.notifyDataSetChanged();
				list_set.setAdapter(list_set_adapter);
				// 隐藏加载前窗口
				progressDialog.dismiss();
			}
			// 没有数据
			else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
				progressDialog.dismiss();
			}
		}
	};

	/**
	 * Builds the switcher, both lists and the gesture handling; it depends on window_width, which
	 * onCreate sets first.
	 */
	private void initViews() {
		adapter = new MyAdapter();
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		// The right panel starts at half the window width, which is also the threshold used when
		// a type is picked.
		params.leftMargin = window_width / 2;
		layout_right.setLayoutParams(params);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		// The list is built in code as switcher child 0, and the inflated loading layout becomes
		// child 1.
		listView = new MyListView(this);
		// 设置分隔线
		listView.setDivider(this.getResources().getDrawable(R.drawable.line3));
		// 去掉滑动时的黑幕
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		LayoutInflater factory = LayoutInflater.from(getApplicationContext());
		FrameLayout mLoadingView = (FrameLayout) factory.inflate(
				R.layout.loading, null, false);
		viewSwitcher.addView(mLoadingView);
		mNoData = (TextView) mLoadingView.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows child 1, the loading layout, until handleMessage picks a child.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		// On first run list_set_adapter is still null here; handleMessage attaches the real
		// adapter.
		list_set.setAdapter(list_set_adapter);
		list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes title directly; Id holds a string parsed as int, so a
				// non-numeric Id throws NumberFormatException.
				list_flag = Integer.parseInt((String) title.get(position).get(
						"Id"));
				listView.onRefreshComp();
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// With a 1080-pixel window, a margin of -600 is past -540, so the panel slides
				// left to -MAX_WIDTH; otherwise it slides back to 0.
				if (p.leftMargin < -window_width / 2)
					new AsynMove().execute(-SPEED);
				else
					new AsynMove().execute(SPEED);
			}
		});
		iv_set.setOnTouchListener(this);
		// The activity is the listener; with long press off, a held finger that then drags still
		// gets onScroll calls.
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is also dismissed here in case no result message arrived before the activity
		// closed.
		progressDialog.dismiss();
	}

	// 适配器
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return null == list ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Clicks read list by position instead, so getItem and getItemId are never needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == list)
				return null;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_text_image, null);
				holder.imgitem = (ImageView) convertView
						.findViewById(R.id.imgitem);
				holder.ItemURL = (TextView) convertView
						.findViewById(R.id.ItemURL);
				holder.ItemTitle = (TextView) convertView
						.findViewById(R.id.ItemTitle);
				holder.ItemText = (TextView) convertView
						.findViewById(R.id.ItemText);
				holder.ItemImage = (ImageView) convertView
						.findViewWithTag(R.id.ItemImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row shows only the entry's title and intro.
			holder.ItemTitle.setText(list.get(position).getTitle());
			holder.ItemText.setText(list.get(position).getIntro());
			return convertView;
		}
	}

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
		TextView ItemURL;
	}

	// 下拉刷新监听
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits one second off the UI thread before the refetch starts.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A Thread can be started only once, so a refresh runs t's body again on a new
			// Thread.
			new Thread(t).start();
			// This redraws with the current rows; the fetched rows arrive later through handler,
			// which also ends the refresh again.
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Retry reruns the same fetch body on a new Thread.
			new Thread(t).start();
			break;
		}
	}

	public void main_back(View v) {
		finish();
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(HomeRecruitActivity.this,
					TextWebAct.class);
			Bundle bundle = new Bundle();
			// Clicked positions are one ahead of list indexes, so position 1 opens the first
			// entry; the position also serves as the request code.
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "Recruit");
			intent.putExtras(bundle);
			startActivityForResult(intent, position);
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When a drag ends, snap to the nearer side: more than half of MAX_WIDTH to the left
		// slides fully left, otherwise back to 0.
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {// 手指离开屏幕
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (p.leftMargin < -MAX_WIDTH / 2)
				new AsynMove().execute(-SPEED);
			else
				new AsynMove().execute(SPEED);
		}
		// Passing every event on, with onDown returning true, keeps the detector receiving the
		// rest of the gesture.
		return mGestureDetector.onTouchEvent(event);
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
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// A tap toggles the panel: at margin 0 it slides left to -MAX_WIDTH, otherwise it slides
		// back to 0.
		if (p.leftMargin >= 0)
			new AsynMove().execute(-SPEED);
		else
			// 向右缩
			new AsynMove().execute(SPEED);
		return true;
	}

	/**
	 * 滑动事件
	 **/
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		isScrolling = true;
		// mScrollX adds up every distanceX since onDown; the margin moves by this distanceX and
		// is kept within [-MAX_WIDTH, 0].
		mScrollX += distanceX;

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// distanceX is positive when the finger moves left, so a margin of -100 with distanceX 20
		// becomes -120.
		p.leftMargin = (int) (p.leftMargin - distanceX);
		if (p.leftMargin >= 0) {
			isScrolling = false;
			p.leftMargin = 0;
		} else if (p.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			p.leftMargin = -MAX_WIDTH;
		}
		layout_left.setLayoutParams(p);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * 滑动动画
	 * */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// times is MAX_WIDTH divided by the step, rounded up. For MAX_WIDTH 400 and SPEED 30,
			// that gives 14 steps of 30 ms each, and the last step is clamped.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]); // 移动次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 防止无法整除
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
		protected void onProgressUpdate(Integer... params) {
			RelativeLayout.LayoutParams params_left = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			// Clamping stops the margin at 0 when moving right and at -MAX_WIDTH when moving left,
			// whatever the step count.
			if (params[0] > 0)
				params_left.leftMargin = Math.min(
						params_left.leftMargin + params[0], 0);
			else
				params_left.leftMargin = Math.max(
						params_left.leftMargin + params[0], -MAX_WIDTH);
			layout_left.setLayoutParams(params_left);

		}
	}

	/**
	 * 固定左侧布局的宽度，并以右侧布局的宽度作为最大滑动距离
	 */
	void getMAX_WIDTH() {
		ViewTreeObserver vto = layout_left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener stays registered and returns true on every draw, but only the first
				// pass fixes the width and reads MAX_WIDTH.
				if (!hasMeasured) {
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout_left
							.getLayoutParams();
					p.width = window_width;// 固定自己的宽度,否则当子类超过屏幕后会自动变宽
					layout_left.setLayoutParams(p);
					MAX_WIDTH = layout_right.getWidth();
					hasMeasured = true;
				}
				return true;
			}
		});
	}

}
