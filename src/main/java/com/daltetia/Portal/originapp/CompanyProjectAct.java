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
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

/**
 * Lists products for one type and member. The first fetch runs on t when the activity starts;
 * pull-to-refresh fetches again through RefreshTask.
 */
public class CompanyProjectAct extends Activity implements View.OnClickListener {
	private List<HomeProduct> list = null;
	private int window_width;
	GetFunctions getFunction;
	MyAdapter adapter;
	MImageView img;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	private FrameLayout mLoading;
	private TextView mNoData;
	String typeId2 = "";
	String MemberId = "";
	/**
	 * Pull-to-refresh goes through RefreshTask, which waits before refetching.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};
	/**
	 * A Thread can be started only once, so later fetches call this run() body instead of start():
	 * a refresh on RefreshTask's worker, a retry on a fresh Thread(t).
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			list = getFunction.GetProduct1("Product", "GetProduct", typeId2,
					MemberId);
			// Result codes: 1 means rows were found, -1 means an empty list, 2 means the request
			// returned null.
			if (list != null) {
				if (list.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else
					handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Created on the main thread while the activity is built, so messages sent from t are handled
	 * here on the UI thread. They arrive only after onCreate returns, by which time initViews has
	 * set listView, adapter and viewSwitcher.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// An empty reply (-1) is shown like a full one: the list, with no rows.
			if (msg.what == 1 || msg.what == -1) {
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				// Shows the list (child 0) instead of the loading frame.
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				// A null result shows the no-data text on the loading frame (child 1), also after a
				// refresh, and ends any refresh in progress.
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1);
			}
		};
	};
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent i = new Intent(CompanyProjectAct.this,
					CompProDetailAct.class);
			// The list's first row is not data, so position 1 maps to list.get(0).
			HomeProduct hp = list.get(position - 1);
			Bundle b = new Bundle();
			b.putSerializable("product", hp);
			i.putExtras(b);
			// The tapped position doubles as the request code.
			startActivityForResult(i, position);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_project);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		// getStringExtra gives null when an extra is missing, which replaces the "" defaults.
		typeId2 = getIntent().getStringExtra("TypeId2");
		MemberId = getIntent().getStringExtra("MemberId");
		TextView tvTitle = (TextView) findViewById(R.id.title);
		// Without a name extra, the title from the layout stays.
		if (getIntent().getStringExtra("name") != null) {
			tvTitle.setText(getIntent().getStringExtra("name").toString());
		}
		getFunction = new GetFunctions();
		// Starting the fetch before initViews works because its result is handled on the main
		// thread only after onCreate returns.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = ((ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic));
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		mLoading = ((FrameLayout) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.loading, null, false));
		viewSwitcher.addView(mLoading);
		mNoData = ((TextView) mLoading.findViewById(R.id.no_data));
		// Tapping the no-data text hides it and refetches through onClick.
		mNoData.setOnClickListener(this);
		// The list is child 0 and the loading frame child 1. This shows the loading frame, and the
		// handler shows the list again when data arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
		listView.onRefreshComp();
	}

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
			// doInBackground has run the fetch, so list holds the new result at the check below.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			new Thread(t).start();
			break;
		}
	}

	public void home_back(View v) {
		// Reports RESULT_OK to the caller with an empty intent.
		this.setResult(RESULT_OK, new Intent());
		finish();
		// Called after finish() so the exit uses the zoom animations.
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	public static class ViewHolder {
		MImageView tv_image;
		TextView tv_title;
		TextView tv_price;
	}

	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			// Shows zero rows until a fetch sets list.
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (list == null)
				return null;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.newsecond,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_image = (MImageView) convertView
						.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_title.setText(list.get(position).getTitle());
			// Prefixes a full-width yen sign. For example, a price of 25 shows as ￥25.
			holder.tv_price.setText("￥" + list.get(position).getPrice());
			holder.tv_image.setObj(list.get(position).getImageUrl());
			return convertView;
		}
	}
}
