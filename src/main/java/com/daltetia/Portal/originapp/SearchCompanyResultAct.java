/*
 * Runs a company search from the Method, SearchType and Keyword intent extras and lists the
 * results. loadThread calls GetFunctions.SearchCompany, stores the result in list and posts a code
 * to handler. handler attaches MyAdapter and flips the ViewSwitcher between the list (child 0) and
 * the loading/retry view (child 1). Pull-to-refresh repeats the same load through RefreshTask, and
 * tapping the retry text repeats it as well. Tapping a row opens CompContentAct with that
 * company's id.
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

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeCompany;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class SearchCompanyResultAct extends Activity implements
		android.view.View.OnClickListener {
	ViewSwitcher viewSwitcher;
	String Method;
	String SearchType;
	String Keyword;

	MyListView listView;
	MyAdapter adapter;
	private TextView mNoData;

	/**
	 * Shared state: the loader replaces it off the UI thread, while MyAdapter and the item
	 * listener read it on the UI thread.
	 */
	List<HomeCompany> list;
	GetFunctions getFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		Log.v("Method=====", "Method====" + Method);
		Log.v("SearchType=====", "SearchType====" + SearchType);
		Log.v("Keyword=====", "Keyword====" + Keyword);
		// Started before initViews; handler runs on the main looper, so no result is handled until
		// onCreate has returned and the views exist.
		loadThread.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);// 下拉刷新
		// The order of these addView calls fixes the indexes handler uses: the list is child 0 and
		// the loading frame is child 1.
		viewSwitcher.addView(listView);

		listView.onRefreshComp();// 更新刷新时间

		LayoutInflater load = LayoutInflater.from(getApplicationContext());
		FrameLayout mLoading = (FrameLayout) load.inflate(R.layout.loading,
				null, false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);

		// showNext moves from child 0 to child 1, so the loading frame stays visible until handler
		// switches back.
		viewSwitcher.showNext();// 显示进度条
		listView.setOnItemClickListener(listener);
	}

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// 异步加载数据
			new RefreshTask().execute();
		}

	};

	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Refresh waits one second in the background, then reloads there.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A Thread can only be started once, so the reload runs loadThread's run() here, off
			// the UI thread; onPostExecute then notifies with the new list.
			loadThread.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null list skips this step, but the load itself still posts code 2, whose handler
			// branch completes the refresh.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Reads Method, SearchType and Keyword, so it must not run before onCreate has set them.
	 * Codes: 1 for a non-empty result, -1 for an empty one, 2 for null.
	 */
	Thread loadThread = new Thread() {
		public void run() {
			super.run();
			list = getFunction.SearchCompany(
					Method, SearchType,Keyword);
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				handler.sendEmptyMessage(2);
			}

		};
	};

	/**
	 * Codes 1 and -1 (empty result) attach the adapter and switch back to the list. Code 2 shows
	 * the retry text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Child 1 is the loading frame, now showing the retry text made visible just
				// above.
				viewSwitcher.setDisplayedChild(1);
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(SearchCompanyResultAct.this,
					CompContentAct.class);
			Bundle b = new Bundle();
			// Row positions run one ahead of list indexes here: position 1 reads list entry 0.
			b.putSerializable("Sid", list.get(position - 1).getId());
			intent.putExtras(b);
			startActivity(intent);
		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			// Hides the retry text before the reload; handler shows it again if the result is
			// still null.
			mNoData.setVisibility(View.GONE);
			// Retry reruns the search on a new Thread, as the refresh does.
			new Thread(loadThread).start();
			break;
		default:
			break;
		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows while no result has loaded, so getView is not asked for rows
			// before list exists.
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
			ViewHolder holder;
			if (list == null) {
				convertView = null;
			} else {
				// Rows are inflated once and then reused: the holder caches both TextViews in the
				// view's tag, so a recycled row skips findViewById.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(
							R.layout.list_item_company, null);
					holder.tv_date = (TextView) convertView
							.findViewById(R.id.tv_date_news_top_item);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title_news_top_item);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.tv_title.setText(list.get(position).getTitle());
				// The date field shows the company intro text.
				holder.tv_date.setText(list.get(position).getIntro());
			}
			return convertView;
		}
	}

	public static class ViewHolder {
		TextView tv_title;
		TextView tv_date;
		ImageView tv_image;
	}
	
	/**
	 * Returns RESULT_OK with an empty intent, then finishes with the zoom-right exit animation.
	 */
	public void home_back(View v){
		Intent dataIntent = new Intent();
		this.setResult(Activity.RESULT_OK, dataIntent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
