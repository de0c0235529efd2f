/*
 * Shows a news home screen with a picture gallery that advances by itself, a pull-to-refresh news
 * list, and a left panel of news categories that slides over the content. On create, a worker
 * thread fetches categories, gallery items and news rows through GetFunctions and posts the result
 * to a Handler. The Handler binds the adapters and switches the ViewSwitcher between the list and
 * a no-data view on the main thread. Picking a category sets list_flag, which the next run of the
 * loader uses to choose a per-type query. The panel moves by changing layout_left's leftMargin
 * between 0 (open) and -MAX_WIDTH (closed), through a drag, a tap or a stepwise AsyncTask
 * animation.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.common.ResponseCacheManager;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.utils.HomeInfo;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.Portal.originapp.view.MyListView.OnRefreshListener;
import com.daltetia.Portal.originapp.widget.ItemPhoto;
import com.daltetia.Portal.originapp.widget.TopRecommendAdapter;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeInfoActivity extends Activity implements
		OnItemClickListener, OnTouchListener, OnGestureListener {

	/**
	 * The value -1 (set in onCreate) makes the loader fetch all news. A value of 0 or more is
	 * passed as the type id to the per-type query.
	 */
	int list_flag;// 标记listview数据是否分类查询
	ViewSwitcher viewSwitcher; // ViewSwitcher对象
	DatabaseHandler db; // DatabaseHandler对象
	MyListView listView; // ListView对象
	GetFunctions getFunction; // 获取数据工具类
	public static final int TIMEOUT_ERROR = 600; // 网络超时提示编号
	ResponseCacheManager mResponseCache;
	Dialog progressDialog; // 加载进度条
	MyAdapter adapter; // ListView子项适配器对象
	private LinearLayout layout_left;
	private ListView list_set;
	private ImageView iv_set;
	private LinearLayout layout_right;
	SimpleAdapter list_set_adapter;
	private int window_width;
	private GestureDetector mGestureDetector;
	/**
	 * Pixels moved per animation step by AsynMove. Its absolute value is also the sleep in
	 * milliseconds between steps.
	 */
	private static final int SPEED = 30;
	private float mScrollX;
	private boolean hasMeasured = false;
	/**
	 * Distance the left panel slides, in pixels. It stays 0 until the first pre-draw pass in
	 * getMAX_WIDTH sets it to half the window width.
	 */
	private int MAX_WIDTH = 0;
	/**
	 * Set by onScroll while a drag is moving the panel. onTouch reads it on ACTION_UP to decide
	 * whether to snap the panel open or shut.
	 */
	private boolean isScrolling = false;

	private List<HomeInfo> list = null; // ListView数据源对象
	private ArrayList<HashMap<String, Object>> newAd = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();

	private TopRecommendAdapter mTopRecommendAdapter;
	private TextView mNoData; // 无数据对象

	/**
	 * True while a finger is down on the gallery. The auto-scroll thread restarts its wait while
	 * this holds.
	 */
	private boolean mOnTouch = false;
	private Gallery mTopRecommendGallery;

	private boolean mAutoScroll = true;

	private ImageView[] mDots;
	private int mDotPosition = 0;
	/**
	 * Counts calls to handleTopContent, so work that must happen once, such as starting
	 * auto-scroll, runs only when the count reaches 1.
	 */
	private int mLoadResult;
	/**
	 * Gallery position the auto-scroll thread selects next. onItemSelected keeps it in step with
	 * the user's choice.
	 */
	private int mPosition = 0;

	private ArrayList<String> imgList = new ArrayList<String>();
	// 刷新监听对象
	private OnRefreshListener refreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() { // 刷新数据
			new RefreshTask().execute();
		}
	};

	// 子线程对象
	Thread loadThread = new Thread() {

		public void run() {
			super.run();
			// The rows stay in this local until the handler takes them on the UI thread, where the
			// list's adapter reads the field.
			List<HomeInfo> list = null;

			// 加载新闻标题类型栏目
			title = getFunction.GetNewType("News", "GetNewType");
			// 加载图片轮播新闻
			newAd = getFunction.GetNewAd("Adver");
			// 加载新闻列表
			if (list_flag >= 0) {
				list = getFunction.GetNewsByType("News", "GetNewsByType",
						String.valueOf(list_flag));
			} else {
				list = getFunction.GetNews("News", "GetNews");
			}

			// A null result sends 2 (failure view). An empty list or empty title list sends -1,
			// shown like 1. Otherwise it sends 1 (show data).
			if (list == null || title == null) {
				handler.obtainMessage(2, list).sendToTarget();
			} else if (list.size() == 0 || title.size() == 0) {
				handler.obtainMessage(-1, list).sendToTarget();
			} else {
				handler.obtainMessage(1, list).sendToTarget();
			}
		}
	};

	// 接收消息并处理相应事件
	@SuppressWarnings("deprecation")
	Handler handler = new Handler() {

		// Runs on the main thread, because the Handler is created with the activity on that
		// thread. Messages 1, -1 and 2 carry the row list in obj. Message 3 comes from the
		// auto-scroll thread and carries a gallery position in arg1.
		public void handleMessage(Message msg) {
			if (msg.what == 1 || msg.what == -1) {
				list = (List<HomeInfo>) msg.obj;
				// 加载数据
				if (null != newAd) {
					imgList.clear();
					for (int i = 0; i < newAd.size(); i++) {
						imgList.add(String.valueOf(newAd.get(i).get("Column1")));
					}
					handleTopContent(imgList);
				}

				// The category panel gets a fresh adapter on each load, showing each row's
				// "TypeName" in R.id.tv_item.
				list_set_adapter = new SimpleAdapter(HomeInfoActivity.this,
						title, R.layout.list_item,
						new String[] { "TypeName" }, new int[] { R.id.tv_item });
				list_set_adapter.notifyDataSetChanged();
				list_set.setAdapter(list_set_adapter);

				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter); // 设置子视图
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
				progressDialog.dismiss();

			} else if (msg.what == 2) {
				list = (List<HomeInfo>) msg.obj;
				mNoData.setVisibility(View.VISIBLE);

				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter); // 设置子视图
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull

				progressDialog.dismiss();

			} else if (msg.what == 3) {
				mTopRecommendGallery.setSelection(msg.arg1);
			}
		}
	};

	private OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Position 0 is skipped, so only news rows open the detail screen. The position is
			// also passed as the request code.
			if (position != 0) {

				Intent intent = new Intent(HomeInfoActivity.this,
						ImageTextWebAct.class);
				Bundle bundle = new Bundle();
				// Row positions are offset by one (the header row) from list indices.
				intent.putExtra("Sid", list.get(position - 1).getId());
				intent.putExtra("UType", "News");
				intent.putExtras(bundle);
				HomeInfoActivity.this.startActivityForResult(intent, position);
			}
		}
	};

	// 主界面创造
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_info);
		list_flag = -1;
		this.window_width = getWindowManager().getDefaultDisplay().getWidth();
		mResponseCache = ResponseCacheManager.getInstance();
		db = new DatabaseHandler(getApplicationContext()); // 初始化数据库对象
		getFunction = new GetFunctions(); // 初始化数据获取对象
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// The handler's messages are processed on the main thread only after onCreate returns. So
		// initViews below has set up the views they use, even though the thread starts first.
		loadThread.start(); // 线程启动，加载数据

		initViews();
	}

	// 视图初始化
	private void initViews() {
		adapter = new MyAdapter(); // 实例化自定义的子项的适配器

		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		// The right layout starts at half the window width, the same distance the left panel later
		// slides.
		RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();// 获取当前控件的布局对象
		params1.leftMargin = window_width / 2;// 设置左边距
		layout_right.setLayoutParams(params1);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_news_top);
		listView = new MyListView(this); // 实例化MyListView对象
		listView.setDivider(new ColorDrawable(Color.BLACK));
		listView.setDividerHeight(1);
		listView.setDivider(null);
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView); // 添加新视图，也就是新闻列表

		mNoData = (TextView) LayoutInflater
				.from(getApplicationContext()).inflate(R.layout.loading, null,
						false).findViewById(R.id.no_data);
		// The ViewSwitcher now holds the list as child 0 and the inflated loading layout, parent
		// of mNoData, as child 1.
		viewSwitcher.addView((View) mNoData.getParent());
		mNoData.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Routes the tap to the activity's onItemClick, whose switch on the view id
				// matches R.id.no_data and reloads.
				onItemClick(null, v, 0, 0);
			}
		});
		// The loading child is shown while data loads. The success branch of handleMessage
		// switches back to the list, child 0.
		viewSwitcher.showNext();

		listView.setOnItemClickListener(listener);

		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		list_set.setAdapter(list_set_adapter);
		list_set.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Category rows carry their id as a String under "Id", and it becomes list_flag
				// for the next load. For example, "3" makes the loader ask for type 3.
				list_flag = Integer.parseInt((String) title.get(position).get("Id"));

				listView.onRefreshComp();

				RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();// 获取当前控件的布局对象
				// This threshold is half the window width, while onTouch compares against half of
				// MAX_WIDTH. With a 480-pixel window these are -240 and -120.
				if (params1.leftMargin < -window_width / 2) {
					// 隐藏左布局
					new AsynMove().execute(-SPEED);
				} else {
					// 显示左布局
					new AsynMove().execute(SPEED);
				}
			}
		});

		iv_set.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);// 关闭长按检测
		getMAX_WIDTH();// 重新设置左控件的宽

	}

	private void handleTopContent(ArrayList<String> imgList) {
		synchronized (this) {
			mLoadResult++;
		}
		android.widget.FrameLayout flMain = (android.widget.FrameLayout) findViewById(R.id.fl_main);
		mTopRecommendGallery = (Gallery) flMain.findViewById(R.id.gallery);

		mTopRecommendAdapter = new TopRecommendAdapter(getApplicationContext(),
				imgList);
		mTopRecommendGallery.setAdapter(mTopRecommendAdapter);
		mTopRecommendGallery.setOnItemClickListener(this);
		mTopRecommendGallery.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int act = arg1.getAction();
				if (act == MotionEvent.ACTION_DOWN) {
					mOnTouch = true;
				} else if (act == MotionEvent.ACTION_UP) {
					mOnTouch = false;
				}
				// Returning false leaves the event to the Gallery, so it still scrolls and handles
				// clicks. This listener only records the press state.
				return false;
			}

		});

		LinearLayout llPoint = (LinearLayout) flMain.findViewById(R.id.ll_point);

		// Dots are built on the first call and again when the number of images changes. Other
		// calls keep the existing array and add no new views.
		if (mDots == null || mDots.length != imgList.size()) {
			llPoint.removeAllViews();
			mDots = new ImageView[imgList.size()];
			for (int i = 0; i < imgList.size(); i++) {
				if (mDots[i] == null) {
					mDots[i] = new ImageView(this);
				}
				mDots[i].setBackgroundResource(R.drawable.dot_n);
				LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
						new Gallery.LayoutParams(
								Gallery.LayoutParams.FILL_PARENT,
								Gallery.LayoutParams.FILL_PARENT));
				margin.leftMargin = 10;
				margin.rightMargin = 10;

				llPoint.addView(mDots[i], margin);
			}
			if (mDots.length > 0) {
				mDots[0].setBackgroundResource(R.drawable.dot_p);
			}
		}

		mTopRecommendGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				// Positions past the image count wrap onto the dots: with 3 images, position 4
				// lights dot 1.
				mDotPosition = (position) % imgList.size();
				for (int i = 0; i < imgList.size(); i++) {
					mDots[i].setBackgroundResource(R.drawable.dot_n);
				}
				mDots[mDotPosition].setBackgroundResource(R.drawable.dot_p);

				mPosition = mDotPosition;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// One scrolling thread serves every reload, since imgList is the same list each time.
		if (mLoadResult == 1)
			startAutoScroll(imgList);

		// When called from handleMessage, the list's click listener is set back to the field
		// listener right after this returns, so the activity listener set here is replaced on the
		// same load.
		if (mLoadResult == 1 && adapter != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	private void startAutoScroll(final ArrayList<String> imgList) {
		new Thread() {
			@Override
			public void run() {
				// This thread keeps looping until mAutoScroll is false, which onDestroy sets.
				while (mAutoScroll) {

					int i = 0;
					// Each pass waits 30 ticks of 100 ms, about 3 seconds. A press on the gallery
					// resets the count to 0, so the gallery advances only after 3 seconds without
					// touch.
					while (i < 30) {
						i++;
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (mOnTouch) {
							i = 0;
						}
					}

					// With 3 images, mPosition runs 1, 2, 3, 4 and then drops back to 0, since it
					// is reset only once it exceeds the image count.
					if (mPosition > imgList.size()) {
						mPosition = 0;
					} else {
						mPosition++;
					}

					// The selection change is posted to the handler as message 3 because the
					// Gallery is changed only from the main thread.
					Message msg = handler.obtainMessage(3, mPosition, 0);
					handler.sendMessage(msg);
				}

			};

		}.start();
	}

	// 关闭对话框
	protected void onDestroy() {
		progressDialog.dismiss();
		// Ends the auto-scroll loop; the thread sees the flag at the top of its next pass.
		mAutoScroll = false;
		super.onDestroy();
	}

	void getMAX_WIDTH() {
		ViewTreeObserver vto = layout_left.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener stays registered and runs before every draw. hasMeasured makes the
				// resize happen on the first pass only, and returning true lets each draw go
				// ahead.
				if (hasMeasured == false) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_left
							.getLayoutParams();
					// Widens the left panel to the full window and sets the slide distance to half
					// of that. For example, a 480-pixel window gives MAX_WIDTH 240.
					params.width = window_width;
					layout_left.setLayoutParams(params);
					MAX_WIDTH = window_width / 2;
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (view.getId()) {
		case R.id.no_data:

			mNoData.setVisibility(View.GONE);
			// This runs loadThread.run() on a new Thread instead of starting it again, since a
			// Thread can be started only once.
			new Thread(loadThread).start();
			break;
		default:

			break;
		}

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		// Snaps the panel only when a drag ended between the two limits. onScroll clears
		// isScrolling once a limit is reached, so no animation runs in that case.
		if (MotionEvent.ACTION_UP == arg1.getAction() && isScrolling == true) {
			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();

			// With MAX_WIDTH 240, a panel released at margin -150 is past -120 and closes, while
			// one released at -100 opens.
			if (params.leftMargin < -MAX_WIDTH / 2) {
				// 隐藏左布局
				new AsynMove().execute(-SPEED);
			} else {
				// 显示左布局
				new AsynMove().execute(SPEED);
			}
		}
		// onDown returns true, so the detector keeps receiving the rest of the gesture on the
		// icon.
		return mGestureDetector.onTouchEvent(arg1);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Each new gesture starts from zero scroll and not-dragging, so a plain tap is not treated
		// as the end of a drag.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The one-second pause only delays the reload; nothing is fetched in this task.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// This reloads by calling loadThread.run() on a new Thread, the same as the retry
			// above.
			new Thread(loadThread).start();
			// This check sees the list from the previous load, because the reload just started has
			// not yet posted its result. The handler rebinds the adapter when that result arrives.
			if (null != list) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}

	}

	// 自定义ListView子项适配器,重写视图绘制加载数据方法
	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			return (list == null) ? 0 : list.size(); // 加载数据源长度
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if (list == null) {
				convertView = null;

			} else {
				ViewHolder holder = null;
				// Recycled rows already hold a ViewHolder in their tag, so the four child views
				// are looked up only when a row is first inflated.
				if (convertView == null) {

					holder = new ViewHolder();

					convertView = getLayoutInflater().inflate(
							R.layout.list_item_home_info, null);

					holder.imgitem = (ImageView) convertView
							.findViewById(R.id.imgitem);
					holder.ItemId = (TextView) convertView
							.findViewById(R.id.ItemId);
					holder.ItemTitle = (TextView) convertView
							.findViewById(R.id.ItemTitle);
					holder.ItemText = (TextView) convertView
							.findViewById(R.id.ItemText);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The row image is a Bitmap from ItemPhoto.getBitmap, set directly on the row's
				// ImageView.
				String path = list.get(position).getImageUrl();
				Bitmap bitmap = ItemPhoto.getBitmap(path);
				holder.imgitem.setImageBitmap(bitmap);
				holder.ItemId.setText(list.get(position).getId());
				holder.ItemTitle.setText(list.get(position).getTitle());
				holder.ItemText.setText(list.get(position).getOrigin());

			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views in its tag so getView need not search for them again.
	 */
	public static class ViewHolder {

		public ImageView imgitem;

		public TextView ItemId;

		public TextView ItemTitle;

		public TextView ItemText;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();// 获取当前控件的布局对象
		// A margin of 0 means the panel is fully shown, so a tap hides it. Any negative margin
		// makes the tap show it.
		if (params1.leftMargin >= 0) {
			new AsynMove().execute(-SPEED);// 隐藏左布局
		} else {
			new AsynMove().execute(SPEED);// 显示左布局
		}
		return true;
	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... speed) {
			// 根据传入的速度计算移动次数，并逐步滚动界面
			int times = 0;
			// Steps are rounded up so the panel always covers the full distance. MAX_WIDTH 240 at
			// speed 30 takes 8 steps, and 250 would take 9, with the clamp in onProgressUpdate
			// absorbing the overshoot.
			if (MAX_WIDTH % Math.abs(speed[0]) == 0) {
				times = MAX_WIDTH / Math.abs(speed[0]); // 移动次数
			} else {
				times = MAX_WIDTH / Math.abs(speed[0]) + 1; // 移动次数
			}

			for (int i = 0; i < times; i++) {
				// publishProgress hands each step to onProgressUpdate on the main thread, where
				// the layout params are changed.
				publishProgress(speed);
				try {
					Thread.sleep(Math.abs(speed[0]));// 每次移动之后线程休眠一段时间
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		// 在onProgressUpdate中更新UI组件
		@Override
		protected void onProgressUpdate(Integer... speed) {
			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
			// 更新界面位移
			if (speed[0] > 0) {
				// Positive speeds open the panel and stop at margin 0. Negative speeds close it
				// and stop at -MAX_WIDTH, so extra steps have no effect.
				params.leftMargin = Math.min(params.leftMargin + speed[0], 0);
			} else {
				params.leftMargin = Math.max(params.leftMargin + speed[0],
						-MAX_WIDTH);
			}
			layout_left.setLayoutParams(params);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		RelativeLayout.LayoutParams params;
		isScrolling = true;
		mScrollX += distanceX;
		params = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
		// mScrollX is the total distance since onDown, where it is reset; each scroll event
		// subtracts only its own distanceX.
		params.leftMargin -= distanceX;// 控制拖动
		// Reaching either limit pins the margin there and ends the drag state, so the following
		// ACTION_UP starts no snap animation.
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

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		// Flings are ignored; only drags, taps and the release handled in onTouch move the panel.
		return false;
	}


	public void main_back(View v) {

		Intent intent = new Intent(this, FrameAg.class);
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing FrameAg in the task and finishes the
		// activities above it, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * Feeds a ViewPager from a fixed list of views, adding and removing each page's view in the
	 * container as it enters or leaves.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * 移除划出的View
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		/**
		 * ViewPage的数量
		 */
		@Override
		public int getCount() {
			// A null list counts as no pages.
			if (views != null) {
				return views.size();
			}
			return 0;
		}

		/**
		 * 添加划入的View
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Page objects are the views themselves, since instantiateItem returns
			// views.get(position), so identity decides the match.
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
}
