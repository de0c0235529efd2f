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
import com.daltetia.Portal.originapp.utils.HomeInfo;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

/**
 * Search results screen. Thread t runs the query, and handler applies the outcome on the main
 * thread. The ViewSwitcher holds the list (child 0) and the loading view with its no-data retry
 * (child 1).
 */
public class SearchNewResultAct extends Activity implements View.OnClickListener {
	List<HomeInfo> list;
	MyAdapter adapter;
	MyListView listView;
	ViewSwitcher viewSwitcher;
	GetFunctions getFunction;
	String Method, SearchType, Keyword;
	private TextView mNoData;
	private FrameLayout mLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		// The extras must be read before this line, because run() passes Method, SearchType and
		// Keyword straight to SearchNews.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
		mLoading = (FrameLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.loading, null, false);
		viewSwitcher.addView(mLoading);
		mNoData = (TextView) mLoading.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading view while the query runs. Handler messages 1 and -1 show the list
		// (child 0) once the results exist.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Runs t's body on a fresh thread, since a Thread can be started only once.
			new Thread(t).start();
			break;
		default:
			break;
		}
	}

	public void home_back(View v) {
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	/**
	 * Reports the outcome as a message code: null gives 2, an empty list gives -1, and any rows
	 * give 1. Handler shows an empty result (-1) like a full one.
	 */
	Thread t = new Thread() {
		public void run() {
			super.run();
			list = getFunction.SearchNews(Method, SearchType, Keyword);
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
	 * Built during field initialisation on the main thread, so handleMessage runs there and may
	 * touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The adapter is attached only after data arrives. On failure (2) it is still
			// attached, with getCount returning whatever list holds.
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Shows the no-data child (1), also when a refresh of a shown list fails.
				viewSwitcher.setDisplayedChild(1);
			}
		}
	};

	/**
	 * Reads the activity's list field directly. A new fetch replaces that field, so
	 * notifyDataSetChanged is needed to show the new rows.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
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
			} else {
				ViewHolder holder;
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
				holder.ItemId.setText(list.get(position).getId());
				holder.ItemTitle.setText(list.get(position).getTitle());
				holder.ItemText.setText(list.get(position).getOrigin());
			}
			return convertView;
		}
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SearchNewResultAct.this,
					ImageTextWebAct.class);
			Bundle bundle = new Bundle();
			// Positions run one above list indices: position 1 opens list.get(0).
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "News");
			intent.putExtras(bundle);
			// The clicked position doubles as the request code.
			startActivityForResult(intent, position);
		}
	};

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemId;
		TextView ItemTitle;
		TextView ItemText;
	}

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	/**
	 * Pull-to-refresh: waits one second off the UI thread, reruns the query there, then redraws if
	 * a list came back.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		// 可变长的输入参数，与AsyncTask.exucute()对应
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A Thread can be started only once, so the refetch runs t's run() here, off the UI
			// thread, after the wait.
			t.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// doInBackground has rerun the query, so list holds the new result at the check below.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}
}
