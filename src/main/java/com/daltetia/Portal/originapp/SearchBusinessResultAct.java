/*
 * Lists trade-lead search results for the method, type and keyword passed in as extras, with
 * pull-to-refresh and a tap-to-retry notice. A background thread runs the search into the shared
 * list field and posts a result code to a main-thread Handler. The Handler attaches the adapter
 * and picks the ViewSwitcher child: the list, or the loading frame that holds the notice.
 * Pull-to-refresh reruns the same thread body from an AsyncTask and then notifies the adapter.
 * Tapping a row opens ImageTextWebAct for that lead.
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
import com.daltetia.Portal.originapp.utils.HomeBusiness;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class SearchBusinessResultAct extends Activity implements
		View.OnClickListener {
	/**
	 * Filled by the search thread and read on the UI thread; null until the first search returns.
	 */
	List<HomeBusiness> list;
	MyListView listView;
	MyAdapter adapter;
	ViewSwitcher viewSwitcher;

	private TextView mNoData;

	private FrameLayout mLoading;

	GetFunctions getFunction;

	String Method, SearchType, Keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);

		getFunction = new GetFunctions();

		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");

		// Starting before initViews works because the Handler belongs to the main thread, so its
		// messages wait until onCreate has returned and the views exist.
		t.start();

		initViews();
	}

	private void initViews() {
		// Created before any result arrives, so the handler and RefreshTask both have an adapter
		// to use; it reads list afresh on every call.
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) this
				.findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(SearchBusinessResultAct.this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		listView.onRefreshComp();

		FrameLayout fm = (FrameLayout) LayoutInflater.from(
				this.getApplicationContext()).inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(fm);
		mNoData = (TextView) fm.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);

		// Moves from the list (child 0) to the loading frame (child 1), which stays on screen
		// until a result code arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {

		public void onRefresh() {
			new RefreshTask().execute();
		}

	};

	/**
	 * The row count follows list and is zero while list is null.
	 */
	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			if (list == null) {
				return null;
			}

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = getLayoutInflater().inflate(
						R.layout.list_business_item, null);
				holder.imgitem = (ImageView) convertView
						.findViewById(R.id.imgitem);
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

			holder.ItemTitle.setText(list.get(position).getTitle());
			holder.ItemText.setText(list.get(position).getCname());

			// A type name of "求购" gets business_icon; any other type name gets supply_icon.
			if (list.get(position).getTypeName().equals("求购")) {
				holder.imgitem.setBackgroundResource(R.drawable.business_icon);
			} else {
				holder.imgitem.setBackgroundResource(R.drawable.supply_icon);
			}
			return convertView;
		}

	}

	public static class ViewHolder {
		TextView ItemTitle, ItemText;
		ImageView ItemImage;
		ImageView imgitem;
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Keeps the refresh indicator visible for about one second before the reload.
				Thread.sleep(1000);
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
			// A Thread cannot be started twice, so the reload runs t's body here, off the UI
			// thread; onPostExecute then notifies with the new list.
			t.run();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	Thread t = new Thread() {
		public void run() {
			super.run();

			// The first type option is sent as "0". After the first run SearchType already holds
			// "0", so later refreshes and retries send that same value.
			if (SearchType.equals("全部")) {
				SearchType = "0";
			}

			// Codes sent: 1 for rows, -1 for an empty list, 2 for null. The handler shows the list
			// for 1 and -1.
			list = getFunction.SearchBusiness(Method, SearchType, Keyword);

			if (list != null) {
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
			// A full or empty list shows the list child. Code 2 shows the retry notice on the
			// loading frame and also ends any running refresh indicator.
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1);
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SearchBusinessResultAct.this,
					ImageTextWebAct.class);
			Bundle bundle = new Bundle();
			// Position minus one gives the list index, so position 1 opens the lead at index 0;
			// its id is sent as "Sid" along with the fixed "UType" "TreadLead".
			intent.putExtra("Sid", list.get(position - 1).getId());
			intent.putExtra("UType", "TreadLead");
			intent.putExtras(bundle);
			startActivityForResult(intent, position);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Retry: the notice is hidden and the fetch runs again on a new Thread.
			new Thread(t).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns RESULT_OK with an empty Intent; the transition call follows finish() so the zoom
	 * animation applies to this exit.
	 */
	public void home_back(View view) {
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}
