/*
 * Shows the user's saved items for one category in a pull-to-refresh list, with a slide-out
 * category menu beside it. A fetch thread calls GetCollectByType with the current right_tag and
 * posts the result to a handler, which stores it in list, binds MyAdapter and switches the
 * ViewSwitcher between the list and the no-data view. Picking a category in list_set sets
 * right_tag and UType from the same index and slides the drawer. Touches on the top icon go
 * through a GestureDetector that drags or animates layout_left's leftMargin between 0 and
 * -MAX_WIDTH. Tapping a row opens a detail screen, and its delete image confirms, calls SetCollect
 * and refetches.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.Collect;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class MyCollectAct extends Activity implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {
	private ListView list_set;
	private LinearLayout layout_left, layout_right;
	private ImageView iv_set;
	/**
	 * Category key sent to the server for both fetch and delete; it is always taken from cn_tag,
	 * paired with UType from en_tag at the same index.
	 */
	String right_tag;
	/**
	 * cn_tag, en_tag and title are parallel arrays indexed by the menu position; the menu is built
	 * from title, so its five rows map one-to-one onto these five entries and all three must keep
	 * the same order.
	 */
	private String cn_tag[] = { "行业资讯", "企业黄页", "供求商机", "展会信息", "企业招聘" };
	private String en_tag[] = { "News", "Yellow", "TreadLead", "Show",
			"Recruit" };
	String UType;
	private String title[];
	/**
	 * Screen width in pixels, read once in onCreate; the drawer's snap rule compares the margin
	 * with half of it.
	 */
	private int window_width;
	// 抽屉的动画效果
	private static final int SPEED = 30;
	// 布局是否已测量过
	private boolean hasMeasured = false;
	// 右布局的宽度
	private int MAX_WIDTH = 0;
	// 是否正在滚动
	private boolean isScrolling = false;
	private GestureDetector mGestureDetector;
	private float mScrollX;
	GetFunctions getFunction;
	Dialog progressDialog;
	TextView text;
	Toast toast;
	private TextView mNoData;
	Handler handler;
	MyAdapter adapter;
	ViewSwitcher viewSwitcher;
	MyListView listView;

	/**
	 * Written only by the handler on the main thread; null after a failed fetch, which makes
	 * MyAdapter report zero rows.
	 */
	private List<Collect> list = null;

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	/**
	 * Posts what -1 for an empty list, 1 for a non-empty list and 2 when the fetch returns null.
	 * Started once with start(); later fetches run its run() on a new Thread, because a Thread
	 * object can be started only once.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			// The list goes to the handler, so the adapter's list changes only on the main thread.
			List<Collect> result = getFunction.GetCollectByType("Center", "GetCollectByType",
					right_tag);

			if (result != null) {
				if (result.size() == 0) {
					handler.obtainMessage(-1, result).sendToTarget();
				} else {
					handler.obtainMessage(1, result).sendToTarget();
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		// An empty list (-1) is shown like a full one (1).
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 || msg.what == -1) {
					// 显示配置过的Adapter
					list = (List<Collect>) msg.obj;
					listView.setOnItemClickListener(listener);
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
					// Shows the list (child 0) instead of the loading layout selected by
					// showNext in initViews.
					viewSwitcher.setDisplayedChild(0);
					progressDialog.dismiss();
				} else if (msg.what == 2) {
					// 服务器连接失败
					list = null;
					mNoData.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
					viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
					progressDialog.dismiss();
				}
			}
		};

		//获得屏幕的宽度
		window_width = getWindowManager().getDefaultDisplay().getWidth();

		title = new String[] { getString(R.string.home_info),
				getString(R.string.home_company),
				getString(R.string.home_business),
				getString(R.string.home_exhibition),
				getString(R.string.home_recruit) };
		// Starts on the first category, so the first fetch asks for cn_tag[0].
		right_tag = cn_tag[0];
		UType = en_tag[0];
		getFunction = new GetFunctions();
		// The dialog stays up until the handler gets any of its three replies.
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// The thread starts before initViews builds listView and viewSwitcher; the handler was
		// made on the main thread, so its message is handled only after onCreate returns and the
		// views exist.
		t.start();
		initViews();
	}

	private void initViews() {
		// 获取控件
		adapter = new MyAdapter();
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		// The right layout starts half a screen in; on a 1080 px screen its left margin is 540.
		mParams.leftMargin =  window_width / 2;
		layout_right.setLayoutParams(mParams);

		text = (TextView) findViewById(R.id.text);
		text.setText("我的收藏");

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		// The ViewSwitcher gets two children in this order: listView as child 0 and the loading
		// layout as child 1, which the handler's setDisplayedChild indices rely on.
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		FrameLayout layout = (FrameLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(layout);
		mNoData = (TextView) layout.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows child 1, the loading layout, until the first reply arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		listView.onRefreshComp();
		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		ArrayAdapter titleAdapter = new ArrayAdapter(MyCollectAct.this, R.layout.list_item, R.id.tv_item,title);
		list_set.setAdapter(titleAdapter);
		list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The menu position indexes cn_tag, en_tag and title alike.
				right_tag = cn_tag[arg2];
				UType = en_tag[arg2];
				listView.onRefreshComp(); 
				RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// Slides to the nearer end: past half the screen to the left it runs fully left,
				// otherwise back to 0; on a 1080 px screen a margin of -600 runs AsynMove with
				// -30.
				if(mParams.leftMargin < (-window_width / 2)){
					new AsynMove().execute(-SPEED);
				}else{
					new AsynMove().execute(SPEED);
				}
				
				text.setText(title[arg2]);
			}

		});
		// 初始化抽屉右图标符监听
		iv_set.setOnTouchListener(this);
		// 手势识别
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// 初始化右布局的最大宽度
		getMAX_WIDTH();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog when the activity ends before any reply arrives.
		progressDialog.dismiss();
	}

	/**
	 * Reuses a single Toast and only changes its text, so quick repeated messages update one
	 * toast.
	 */
	private void showTextToast(Context c, String str) {
		if (toast == null) {
			toast = Toast.makeText(c, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Reruns the fetch on a new thread.
			new Thread(t).start();
			break;

		default:
			break;
		}
	}

	/**
	 * Pull-to-refresh waits 1000 ms off the UI thread, then starts the reload in onPostExecute.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			new Thread(t).start();
			// list still holds the previous result here, since the new fetch has only just
			// started; the handler ends the refresh again when its reply arrives.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	// 返回键
	public void home_back(View v) {
		// Returns RESULT_OK with an empty Intent, then sets the zoom transition for the closing
		// screen.
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	// 初始化右布局的最大宽度
	void getMAX_WIDTH() {
		ViewTreeObserver vto = layout_left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 设置layout_left的宽度为屏幕的宽度
				if (!hasMeasured) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left
							.getLayoutParams();
					lp.width = window_width;
					layout_left.setLayoutParams(lp);

					MAX_WIDTH = layout_right.getWidth();
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// 手指抬起且正在滚动时
		if (MotionEvent.ACTION_UP == arg1.getAction() && isScrolling) {
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if(mParams.leftMargin < (-window_width / 2)){
				new AsynMove().execute(-SPEED);
			}else{
				new AsynMove().execute(SPEED);
			}
		}
		// 委托给Gesture检测
		return mGestureDetector.onTouchEvent(arg1);
	}

	/**
	 * For ACTION_DOWN the detector returns this true value, which onTouch passes on, so the rest
	 * of the gesture keeps reaching the icon.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		// 初始化
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 当点击的时候滚动
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// A tap toggles: from margin 0 it slides left, from any negative margin it slides back to
		// 0.
		if(mParams.leftMargin >= 0){
			new AsynMove().execute(-SPEED);
		}else{
			new AsynMove().execute(SPEED);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// 不断地设置layout_left的leftMargin
		isScrolling = true;
		// mScrollX is the running total since onDown; each event subtracts only its own step, so
		// steps of 5, 5, 5 move the drawer 15 px in all, with the finger. distanceX is positive
		// when the finger moves left.
		mScrollX += distanceX;
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		mParams.leftMargin -= distanceX;
		// Clamps the margin to the range -MAX_WIDTH..0; reaching either end clears isScrolling, so
		// a release there starts no animation unless more scrolling follows.
		if (mParams.leftMargin >= 0) {
			isScrolling = false;
			mParams.leftMargin = 0;
		} else if (mParams.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			mParams.leftMargin = -MAX_WIDTH;

		}
		layout_left.setLayoutParams(mParams);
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
	 * Moves layout_left in fixed steps published from a background thread; each step is applied on
	 * the main thread and clamped to -MAX_WIDTH..0.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// Step count is MAX_WIDTH divided by the step size, rounded up, so the full width is
			// covered: MAX_WIDTH 400 with step 30 gives 13 + 1 = 14 steps, 420 px, and clamping
			// removes the excess; with MAX_WIDTH 0 no steps run.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);// 整除
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;// 有余数

			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					// Sleeps as many milliseconds as the step size, so a 14-step run at 30 takes
					// about 420 ms.
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (values[0] > 0) {
				mParams.leftMargin = Math.min(mParams.leftMargin + values[0], 0);// 防止“越出”屏幕
			} else {
				mParams.leftMargin = Math.max(mParams.leftMargin + values[0],
						-MAX_WIDTH);
			}
			layout_left.setLayoutParams(mParams);
		}

	}

	// item点击事件，自己处理
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items of cn_tag[1] open CompContentAct; every other category opens ImageTextWebAct.
			Intent intent;
			if (right_tag.equals(cn_tag[1])) {
				intent = new Intent(MyCollectAct.this, CompContentAct.class);
			} else {
				intent = new Intent(MyCollectAct.this, ImageTextWebAct.class);
			}
			// position - 1 maps the clicked row to the list index, so row 1 opens item 0; UType is
			// passed along from en_tag.
			intent.putExtra("Sid", list.get(position - 1).getSourceId());
			intent.putExtra("UType", UType);
			startActivity(intent);
		}
	};

	// 自Adapter
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// With no list the row is null, but getCount is 0 then, so no rows are requested.
			if (list == null) {
				arg1 = null;
			} else {
				ViewHolder holder;
				// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a
				// row is first inflated.
				if (arg1 == null) {
					holder = new ViewHolder();
					arg1 = getLayoutInflater().inflate(
							R.layout.list_item_product, null);
					holder.ItemTitle = (TextView) arg1
							.findViewById(R.id.tv_title);
					holder.ItemImage = (ImageView) arg1
							.findViewById(R.id.tv_image);
					holder.ItemPrice = (TextView) arg1
							.findViewById(R.id.tv_price);

					arg1.setTag(holder);
				} else {
					holder = (ViewHolder) arg1.getTag();
				}
				holder.ItemTitle.setText(list.get(position).getTitle());
				holder.ItemImage.setImageResource(R.drawable.btn_delete_sub);
				holder.ItemPrice.setVisibility(View.INVISIBLE);
				// The listener is set on every bind so a recycled row's delete image acts on its
				// current position.
				holder.ItemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyCollectAct.this);
						builder.setTitle("提示");
						builder.setMessage("是否删除该收藏？")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												Log.v("list.get(position).getId()===",
														"list.get(position).getId()==="
																+ list.get(
																		position)
																		.getSourceId());
												Log.v("right_tag===",
														"right_tag==="
																+ right_tag);
												// Runs on its own thread from the dialog click. A
												// return of 1 counts as success, and the list is
												// then refetched on that thread.
												final String sid = list.get(position).getSourceId();
												new Thread() {
													public void run() {
														if (getFunction.SetCollect(
																"Collect",
																"SetCollect",
																sid,
																right_tag, "0") == 1) {
															MyCollectAct.this.t.run();
															// Toasts are shown through runOnUiThread because
															// this code runs on the delete thread.
															runOnUiThread(new Runnable() {
																public void run() {
																	showTextToast(
																			MyCollectAct.this,
																			"删除成功");
																}
															});

														} else {
															runOnUiThread(new Runnable() {
																public void run() {
																	showTextToast(
																			MyCollectAct.this,
																			"删除失败");
																}
															});
														}
													}
												}.start();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			}
			return arg1;
		}
	}

	/**
	 * Caches a row's three child views; ItemPrice is kept invisible in this list.
	 */
	public static class ViewHolder {
		TextView ItemTitle;
		ImageView ItemImage;
		TextView ItemPrice;
	}
}
