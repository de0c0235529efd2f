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

/**
 * Lists trade leads for the Sid passed in the intent. The first fetch runs on t; later ones come
 * from pull-to-refresh or a tap on the no-data text.
 */
public class CompanySupplyAct extends Activity implements View.OnClickListener {
	private List<HomeBusiness> list = null;
	private int window_width;
	GetFunctions getFunction;
	MyAdapter adapter;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	private TextView mNoData;
	private String Sid = null;

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};
	/**
	 * A Thread can be started only once, so refetches call this run() body off the UI thread: a
	 * refresh on RefreshTask's worker, a retry on a fresh Thread(t).
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			list = getFunction.GetTreadLead("Yellow", "GetTreadLead", Sid);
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
	 * Created on the main thread during construction, so messages from t are handled on the UI
	 * thread once onCreate has returned and the views exist.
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
			Intent i = new Intent(CompanySupplyAct.this, ImageTextWebAct.class);
			// The first row of the list view is not data, so position 1 opens list.get(0).
			i.putExtra("Sid", list.get(position - 1).getId());
			i.putExtra("UType",  "TreadLead");
			startActivity(i);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_supply);
		getFunction = new GetFunctions();
		Sid = getIntent().getStringExtra("Sid");
		// Starting before initViews works because the result is handled on the main thread only
		// after onCreate returns.
		t.start();
		initViews();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);
		FrameLayout mLoading = (FrameLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(mLoading);
		mNoData = ((TextView) mLoading.findViewById(R.id.no_data));
		// Tapping the no-data text hides it and refetches through onClick.
		mNoData.setOnClickListener(this);
		// Moves from the list (child 0) to the loading frame (child 1). The handler shows the list
		// again when data arrives.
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
			// Runs t's run() on a fresh thread rather than starting t a second time.
			new Thread(t).start();
			break;
		}
	}

	public void home_back(View v) {
		// Reports RESULT_FIRST_USER to the caller.
		this.setResult(RESULT_FIRST_USER, new Intent());
		finish();
		// Follows finish() so the exit uses the zoom animations.
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	public static class ViewHolder {
		ImageView imgitem;
		TextView ItemURL;
		TextView ItemTitle;
		TextView ItemText;
		ImageView ItemImage;
	}

	private class MyAdapter extends BaseAdapter {

		public int getCount() {
			// Zero rows until a fetch sets list.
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
			// Recycled rows reuse the ViewHolder kept in their tag.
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

			holder.ItemTitle.setText(list.get(position).getTitle());

			holder.ItemText.setText(list.get(position).getIntro());
			// Only the type name 求购 gets business_icon. Every other type name, including an
			// unrecognized one, gets supply_icon.
			if (list.get(position).getTypeName().equals("求购"))
				holder.imgitem.setBackgroundResource(R.drawable.business_icon);
			else
				holder.imgitem.setBackgroundResource(R.drawable.supply_icon);
			return convertView;
		}
	}
}
