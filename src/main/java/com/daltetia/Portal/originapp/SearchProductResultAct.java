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
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

/**
 * Product search result screen. It fetches once on a background thread, then shows the results in
 * a pull-to-refresh list inside a ViewSwitcher.
 */
public class SearchProductResultAct extends Activity implements View.OnClickListener {
	GetFunctions getFunction;

	MyListView listView;
	ViewSwitcher viewSwitcher;
	MyAdapter adapter;
	private TextView mNoData;
	private FrameLayout mLoading;
	List<HomeProduct> list;
	String Method;
	String SearchType;
	String Keyword;
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {

		public void onRefresh() {
			new RefreshTask().execute();
		}
	};
	Thread t = new Thread() {

		public void run() {

			super.run();
			// This reads Method, SearchType and Keyword, so the thread may start only after
			// onCreate has set them.
			list = getFunction.SearchProduct(Method, SearchType, Keyword);

			// The result is reported as a message code: -1 for an empty list, 1 for a non-empty
			// list, and 2 when the fetch returns null.
			if (list != null) {
				if (list.size() == 0)
					handler.sendEmptyMessage(-1);
				else
					handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}

		}

	};
	/**
	 * Created during field init on the main thread, so messages run on the main thread. Codes 1
	 * and -1 (empty) show the list and code 2 shows the no-data view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				// Shows the list child (0), which initViews hid with showNext.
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
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(SearchProductResultAct.this,
					CompProDetailAct.class);
			HomeProduct product = list.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("product", product);
			intent.putExtras(bundle);
			// The clicked position doubles as the request code.
			startActivityForResult(intent, position);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_result);
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		Log.v("Method====", "Method====" + Method);
		Log.v("SearchType====", "SearchType====" + SearchType);
		Log.v("Keyword====", "Keyword====" + Keyword);
		// initViews runs after start. The handler only processes messages after onCreate returns,
		// so listView and adapter exist by then.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();

		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		// A transparent cache colour hint keeps the list background from being painted solid while
		// scrolling.
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		listView.onRefreshComp();
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		mLoading = (FrameLayout) inflater.inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(mLoading);
		// mNoData comes from the separately inflated loading layout. Tapping it reruns the fetch.
		mNoData = (TextView) (mLoading).findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading child while loading. The handler's setDisplayedChild(0) brings the
		// list back.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (list == null)
				return null;
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.list_item_company,
						null);
				holder.tv_date = (TextView) view
						.findViewById(R.id.tv_date_news_top_item);

				holder.tv_title = (TextView) view
						.findViewById(R.id.tv_title_news_top_item);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.tv_date.setText(list.get(position).getCName());
			holder.tv_title.setText(list.get(position).getTitle());
			return view;

		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the adapter can be attached before any fetch
			// finishes.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int id) {
			return null;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

	}

	/**
	 * Refresh task: waits one second off the main thread, reruns the fetch body there, then updates
	 * the list.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {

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

			// doInBackground has rerun the fetch, so list holds the new result at the check below.

			if (list != null) {
				adapter.notifyDataSetChanged();

				listView.onRefreshComplete();

			}
		}
	}

	public static class ViewHolder {
		TextView tv_date;
		TextView tv_title;
		ImageView tv_image;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Reruns the fetch body on a fresh thread after hiding the no-data view.
			new Thread(t).start();
			break;
		}

	}

	public void home_back(View view) {
		Intent intent = new Intent();
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
		// Called after finish() so the zoom-right exit animation replaces the default one.
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

	}

}
