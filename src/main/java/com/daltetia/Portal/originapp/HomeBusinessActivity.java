/*
 * Shows a list of business leads and a sliding filter menu. Thread t fetches rows on a background
 * thread, either all leads or one type chosen by list_flag, and posts them to handler. The handler
 * stores them in the shared list field, attaches the adapter and switches between the list and the
 * no-data view. layout_left lies over layout_right, and its leftMargin, kept in [-MAX_WIDTH, 0],
 * decides how much of the menu is shown. Drags on iv_set move that margin directly, and AsynMove
 * animates it to either end.
 */
package com.daltetia.Portal.originapp;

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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeBusiness;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.UnsupportedEncodingException;
import java.util.List;

@SuppressWarnings("deprecation")
public class HomeBusinessActivity extends MActivity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	private LinearLayout layout_left = null;
	private LinearLayout layout_right = null;
	private boolean hasMeasured = false;
	/**
	 * Width of layout_right, read in the first pre-draw pass; it stays 0 until then.
	 */
	private int MAX_WIDTH = 0;
	private int window_width;

	private GestureDetector mGestureDetector;
	private float mScrollX;
	/**
	 * Used twice per animation step, as the pixels moved and as the milliseconds slept.
	 */
	private static final int SPEED = 30;
	private boolean isScrolling = false;
	GetFunctions getFunction;
	private ImageView iv_set;
	private ListView list_set;
	private TextView mNoData;
	MyListView listView;
	MyAdapter adapter;
	private List<HomeBusiness> list = null;
	ViewSwitcher viewSwitcher;
	Dialog progressDialog;
	/**
	 * Null and title[0] both fetch every lead; any other entry is sent as a type filter.
	 */
	String list_flag;
	/**
	 * Indexed like the rows of list_set; getView also compares each row's type name with the text
	 * of title[2].
	 */
	private String[] title = new String[] { "全部", "供应", "求购" };

	@Override
	protected void create(Bundle savedInstanceState) {
		// The loading dialog is shown before t starts and is dismissed by the handler on every
		// result code.
		setContentView(R.layout.layout_home_business);
		list_flag = null;
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(
				HomeBusinessActivity.this, "数据加载中...");
		progressDialog.show();
		// t starts before initViews, but the handler runs on the UI thread, so its messages wait
		// until create returns and listView exists.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		layout_right = (LinearLayout) findViewById(R.id.layout_right);
		RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		// The menu starts at mid-screen, so MAX_WIDTH, its measured width, sets how far
		// layout_left can slide.
		parms.leftMargin = window_width / 2;
		layout_right.setLayoutParams(parms);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// Child 0 is the list and child 1 is the loading frame; the handler picks between them by
		// index.
		viewSwitcher.addView(listView);
		FrameLayout loading = (FrameLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(loading);
		mNoData = (TextView) loading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading frame until the first result arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		iv_set = (ImageView) findViewById(R.id.img_top_list);
		list_set = (ListView) findViewById(R.id.list_set);
		list_set.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.tv_item, title));
		list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Sets the filter that t.run reads on its next run.
				list_flag = title[position];
				listView.onRefreshComp();
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// Past half the window width, slide to -MAX_WIDTH, otherwise back to 0.
				if (localLayoutParams.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
		iv_set.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		getMAX_WIDTH();
	}

	/**
	 * On a pull, RefreshTask waits a second and then runs t again.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};
	/**
	 * Started once in create; a Thread can be started only once, so later runs wrap it in a new
	 * Thread, which calls its run() on a fresh thread.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			// The rows stay in this local until the handler takes them on the UI thread, where the
			// list's adapter reads the field.
			List<HomeBusiness> list = null;
			if (list_flag == null) {
				list = getFunction.GetTreadLead("TreadLead", "GetTreadLead","-1");
			} else if (list_flag.equals("全部")) {
				list = getFunction.GetTreadLead("TreadLead", "GetTreadLead","-1");
			} else {
				try {
					list = getFunction.GetTreadLeadByType("TreadLead",
							"GetTreadLeadByType", list_flag);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Result codes: 1 non-empty list, -1 empty list, 2 null list. The handler shows -1 like
			// 1.
			if (list != null) {
				if (list.size() == 0) {
					handler.obtainMessage(-1, list).sendToTarget();
				} else {
					handler.obtainMessage(1, list).sendToTarget();
				}
			} else {
				handler.obtainMessage(2, list).sendToTarget();
			}
		}
	};
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The field is replaced on every message, even with null for code 2; getCount then
			// returns 0.
			list = (List<HomeBusiness>) msg.obj;
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
				progressDialog.dismiss();
			} else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
				progressDialog.dismiss();
			}
		}
	};
	/**
	 * The clicked position is shifted down by one to index list, so position 1 opens list.get(0);
	 * the position also serves as the request code.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent t = new Intent(HomeBusinessActivity.this,
					ImageTextWebAct.class);
			Bundle data = new Bundle();
			t.putExtra("Sid", list.get(position - 1).getId());
			t.putExtra("UType", "TreadLead");
			t.putExtras(data);
			startActivityForResult(t, position);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Runs t's run() again on a new thread, with the current list_flag.
			new Thread(t).start();
			break;
		}
	}
	
	public void main_back(View v){
		Intent t = new Intent(this, FrameAg.class);
		t.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(t);
		overridePendingTransition(R.anim.zoom_right_in,
				R.anim.zoom_right_out);
	}

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
	}

	/**
	 * Reads the shared list field, which only the handler sets on the UI thread.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (list == null) {
				return null;
			}
			// A new holder is made each time but is replaced by the tagged one when a view is
			// reused.
			ViewHolder vh = new ViewHolder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.list_business_item, null);
				vh.imgitem = (ImageView) convertView
						.findViewById(R.id.imgitem);
				vh.ItemTitle = (TextView) convertView
						.findViewById(R.id.ItemTitle);
				vh.ItemText = (TextView) convertView
						.findViewById(R.id.ItemText);
				vh.ItemImage = (ImageView) convertView
						.findViewWithTag(R.id.ItemImage);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.ItemTitle.setText(list.get(position).getTitle());
			vh.ItemText.setText(list.get(position).getCname());
			if (list.get(position).getTypeName().equals("求购")) {
				vh.imgitem.setBackgroundResource(R.drawable.business_icon);
			}else {
				vh.imgitem.setBackgroundResource(R.drawable.supply_icon);
			}
			return convertView;
		}
	}

	@SuppressWarnings("deprecation")
	void getMAX_WIDTH() {
		// The listener runs before every draw, but hasMeasured limits its work to the first pass;
		// returning true lets each draw go ahead.
		layout_left.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						if (!hasMeasured) {
							RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layout_left
									.getLayoutParams();
							// layout_left fills the whole window so that moving its margin covers
							// or uncovers layout_right.
							parms.width = window_width;
							layout_left.setLayoutParams(parms);
							MAX_WIDTH = layout_right.getWidth();
							hasMeasured = true;
						}
						return true;
					}
				});
	}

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
			// Starts a new fetch; the notify below only redraws the rows that are already loaded.
			new Thread(t).start();
			// 通知适配器数据已改变，刷新列表
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	// 触摸事件处理
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Snaps to an end only after a drag; a tap is handled by onSingleTapUp instead.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (isScrolling) {
				RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// Past half of MAX_WIDTH, slide to -MAX_WIDTH, otherwise back to 0.
				if (localLayoutParams.leftMargin < -MAX_WIDTH / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		}
		return this.mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown lets the detector receive the rest of the gesture.
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// 按本次滑动距离移动左侧布局，限制在 [-MAX_WIDTH, 0] 范围内
		isScrolling = true;
		// mScrollX is the total since onDown; each event subtracts only its own distanceX:
		// deltas of 5 then 5 move the margin by 5, then by 5.
		this.mScrollX += distanceX;
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// Dragging left gives a positive distanceX and a more negative margin: for example, a
		// margin of -10 with distanceX 15 becomes -25.
		localLayoutParams.leftMargin = (int) (localLayoutParams.leftMargin - distanceX);
		if (localLayoutParams.leftMargin >= 0) {
			// At either limit isScrolling is cleared, so the finger lifting there starts no snap
			// animation.
			isScrolling = false;
			localLayoutParams.leftMargin = 0;
		} else {
			if (localLayoutParams.leftMargin <= -MAX_WIDTH) {
				isScrolling = false;
				localLayoutParams.leftMargin = -MAX_WIDTH;
			}
		}
		layout_left.setLayoutParams(localLayoutParams);
		// Returning false tells the detector the scroll is not consumed.
		return false;
	}

	/**
	 * The sign of the single argument picks the direction: positive moves toward 0 and negative
	 * toward -MAX_WIDTH.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// The step count is MAX_WIDTH divided by the step, rounded up: with MAX_WIDTH 250 and
			// step 30, 250 % 30 is 10, so times is 8 + 1 = 9, or 270 px. Clamping in
			// onProgressUpdate stops it at the end. A MAX_WIDTH of 0 gives no steps.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]); // 移动的次数
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1; // 移动的次数

			for (int i = 0; i < times; i++) {
				// Layout changes must happen on the UI thread, so each step goes through
				// publishProgress.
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
			RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			// Every step is clamped, so extra steps or a start partway along never pass the
			// limits.
			if (params[0] > 0) {
				localLayoutParams.leftMargin = Math.min(
						localLayoutParams.leftMargin + params[0], 0);
			} else {
				localLayoutParams.leftMargin = Math.max(
						localLayoutParams.leftMargin + params[0], -MAX_WIDTH);
			}
			layout_left.setLayoutParams(localLayoutParams);
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		// A closed panel (margin 0) opens by sliding left, and any other position slides back to
		// 0.
		if (localLayoutParams.leftMargin >= 0) {
			new AsynMove().execute(-SPEED);
		} else {
			new AsynMove().execute(SPEED);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, even if it was already dismissed by the
		// handler.
		progressDialog.dismiss();
		super.onDestroy();
	}

}
