/*
 * Shows exhibition search results with a single fetch instead of paging. Thread t calls
 * GetFunctions.SearchExhibition with the five criteria extras, stores the result in list and posts
 * a status code to handler. A ViewSwitcher holds the list as child 0 and a loading layout with a
 * no-data text as child 1. handler shows child 0 for code 1 or -1 and child 1 for code 2.
 * Pull-to-refresh runs RefreshTask, and tapping the no-data text runs t's body on a new Thread;
 * both overwrite list. Tapping a row opens ImageTextWebAct for that item's Id.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeExhibition;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class SearchExhibitionResultAct extends Activity implements View.OnClickListener{

	MyListView listView;

	MyAdapter adapter;
	/**
	 * Written on background threads by t's body and read on the main thread by MyAdapter; null
	 * until a fetch succeeds, and null again after a failed one.
	 */
	List<HomeExhibition> list;
	
	GetFunctions getFunction;
	
	String Method,SearchType,Keyword,StartDate,EndDate;
	ViewSwitcher viewSwitcher;
	private TextView mNoData; // 超时提示
	private FrameLayout mLoading; // 加载动画


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		// 取出展会搜索条件
		Method = this.getIntent().getStringExtra("Method");
		SearchType = this.getIntent().getStringExtra("SearchType");
		Keyword= this.getIntent().getStringExtra("Keyword");
		StartDate= this.getIntent().getStringExtra("StartDate");
		EndDate= this.getIntent().getStringExtra("EndDate");
	
		// handler was created on the main thread, so a result is handled only after onCreate
		// returns and initViews has built the views it touches.
		t.start();

		initViews();
		
	}
	
	private void initViews() {
		adapter = new MyAdapter();

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);

		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		
		// Pulling to refresh starts a new RefreshTask each time.
		listView.setonRefreshListener(refreshListener);// 设置刷新事件
		
		viewSwitcher.addView(listView);
		
		listView.onRefreshComp();
		// The inflated loading layout becomes child 1 of the switcher.
		FrameLayout mainLayout = (FrameLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading, null, false);
			viewSwitcher.addView(mainLayout);
			mNoData = (TextView) mainLayout.findViewById(R.id.no_data);
			// The activity's onClick handles taps on the no-data text as a retry.
			mNoData.setOnClickListener(this);
		// The handler switches back to the list (child 0) once results arrive.
		viewSwitcher.showNext();

		// 绑定监听事件
		listView.setOnItemClickListener(listener);
}
	
	// 下拉刷新监听器
		private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
			public void onRefresh() {
			new RefreshTask().execute();
			}

		};
		
		/**
		 * Holds the row views found once per inflated row and kept as its tag, so a recycled row
		 * skips findViewById.
		 */
		public static class ViewHolder {
			ImageView tv_image;
			TextView tv_title;
			TextView tv_date;
			}
		
		// listview选项事件
			private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent(SearchExhibitionResultAct.this,
							ImageTextWebAct.class);
					Bundle bundle = new Bundle();
					// position is shifted down by one, so position 1 opens list item 0; the
					// position is also passed as the request code.
					intent.putExtra("Sid", list.get(position - 1).getId());
					intent.putExtra("UType", "Show");//单独拿出来
					intent.putExtras(bundle);
					startActivityForResult(intent, position);
				}
			};
		
			// 加载数据
			Thread t = new Thread() {
				@Override
				public void run() {
					super.run();
					list = getFunction.SearchExhibition(Method,
							SearchType, Keyword,StartDate,EndDate);

					if (list != null) {

						// Codes: -1 for empty, 1 for non-empty, and 2 when the search returned
						// null.
						if (list.size() == 0) {
							handler.sendEmptyMessage(-1);
						} else {
							handler.sendEmptyMessage(1);

						}
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			};

			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// An empty result shows the list too, with zero rows, because getCount returns
					// list.size().
					if (msg.what == 1 || msg.what == -1) {
						listView.setOnItemClickListener(listener);
						listView.setAdapter(adapter);
						listView.onRefreshComplete();
						viewSwitcher.setDisplayedChild(0);
					} else if (msg.what == 2) {
						// On failure the no-data text is shown on child 1, where a tap starts a
						// retry.
						mNoData.setVisibility(View.VISIBLE);
						listView.setAdapter(adapter);
						listView.onRefreshComplete();
						viewSwitcher.setDisplayedChild(1);
					}
					
				}
			};

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.no_data:
				mNoData.setVisibility(View.GONE);
				// t's body runs on a new Thread; t itself is not started again, since a Thread can
				// be started only once.
				new Thread(t).start();
				break;
			}
		}
		
		/**
		 * 展会页面返回键事件
		 * 
		 * @param view
		 */
		public void home_back(View view) {
			setResult(RESULT_OK, new Intent());
			finish();
			overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

		}

	private class MyAdapter extends BaseAdapter {



		@Override
		public int getCount() {
			// A null list gives zero rows, so getView's null branch is not reached through the
			// count.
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
			if (list != null) {

				ViewHolder viewHolder = null;
				if (convertView == null) {
					viewHolder = new ViewHolder();

					convertView = getLayoutInflater().inflate(
							R.layout.list_item_company, null);
					viewHolder.tv_date = (TextView) convertView
							.findViewById(R.id.tv_date_news_top_item);
					viewHolder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title_news_top_item);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Here position indexes list directly, without the -1 used in the click listener.
				viewHolder.tv_date.setText(list.get(position).getPubTime());
				viewHolder.tv_title.setText(list.get(position).getTitle());
				return convertView;
				
			} else {
				return null;
			}

		}
	}
	
	/**
	 * Waits one second off the UI thread and runs t's body there (a Thread starts only once), so
	 * list is refreshed before the null check in onPostExecute.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception from the sleep is printed and the refresh goes on.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// t.run also posts a code to handler, which calls onRefreshComplete for codes 1, -1
			// and 2.
			t.run();
			return null;
		}

		protected void onPostExecute(Void result) {
			// After a failed fetch list is null, so this step is skipped and the handler's code-2
			// path updates the view.
			if (list!=null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

		}
	}


}
