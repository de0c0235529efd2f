/*
 * Lists recommended products for the TypeId2 passed in the intent. Thread t calls GetProduct and
 * posts 1, -1 or 2 to the handler. The handler installs a new adapter and switches the
 * ViewSwitcher between the list (child 0) and the loading or no-data view (child 1).
 * Pull-to-refresh reruns t's body in an AsyncTask after a one-second pause, and tapping the
 * no-data text reruns it on a new thread. The list field is written by those worker threads and
 * read by the adapter and the item click listener.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

/**
 * 产品推荐
 */
public class TuiJianCP extends Activity implements View.OnClickListener {

	TextView title;

	GetFunctions getFunction;

	MyListView listView;

	MyAdapter adapter;

	private List<HomeProduct> list = null;

	ViewSwitcher viewSwitcher;

	private TextView mNoData;

	private int window_width;

	String typeId2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijiancp);

		window_width = getWindowManager().getDefaultDisplay().getWidth();

		typeId2 = getIntent().getStringExtra("TypeId2");

		title = (TextView) findViewById(R.id.title);
		getFunction = new GetFunctions();

		// Started before initViews, but handler messages reach the main thread only after onCreate
		// returns, so viewSwitcher, listView and mNoData are set by then.
		t.start();

		initViews();
	}

	private void initViews() {

		viewSwitcher = (ViewSwitcher) this
				.findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);

		viewSwitcher.addView(listView);

		View loadingview = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.loading, null, false);

		viewSwitcher.addView(loadingview);
		mNoData = (TextView) loadingview.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// The switcher shows the loading view until data arrives, then the list (child 0).
		viewSwitcher.showNext();
		
		listView.setOnItemClickListener(listener);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// A Thread can be started only once, so a retry runs t's body on a fresh thread.
			new Thread(t).start();
			break;

		}
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows while nothing has loaded, so the list draws empty instead of
			// failing.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are never read through the adapter; the click listener indexes list directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == list) {
				return null;
			}

			ViewHolder viewHolder;

			// A recycled row already carries its ViewHolder in its tag, so the three findViewById
			// lookups happen once per row view.
			if (null == convertView) {

				viewHolder = new ViewHolder();

				convertView = getLayoutInflater().inflate(
						R.layout.list_item_company, null);

				viewHolder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_news_top_item);
				viewHolder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_news_top_item);
				viewHolder.img = (MImageView) convertView
						.findViewById(R.id.image);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The date field shows the product's CName.
			viewHolder.tv_date.setText(list.get(position).getCName());
			viewHolder.tv_title.setText(list.get(position).getTitle());

			viewHolder.img.setObj(list.get(position).getImageUrl());

			return convertView;
		}
	}

	public static class ViewHolder {
		TextView tv_date;
		TextView tv_title;
		MImageView img;
		ImageView tv_image;
	}

	/** 返回 */
	public void home_back(View v) {
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A Thread can be started only once, so t's body runs here, off the UI thread.
			t.run();// 重新加载

			return null;
		}

		protected void onPostExecute(Void result) {
			// When the fetch returned null, message 2 has already ended the refresh, so nothing is
			// done here.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}

	}

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	Thread t = new Thread() {

		@Override
		public void run() {
			super.run();
			// Replaces list before the handler is told, so the adapter built for message 1 reads
			// the new data.
			list = getFunction.GetProduct("Product", "GetProduct", typeId2);

			if (list != null && list.size() != 0) {
				handler.sendEmptyMessage(1);

			} else if (list != null && list.size() == 0) {
				handler.sendEmptyMessage(-1);
			} else if (list == null) {
				handler.sendEmptyMessage(2);
			}
		}

	};

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// 1 (and -1, an empty list) installs a fresh adapter and shows the list; 2 shows the
			// retry text and ends any pull refresh.
			if (msg.what == 1 || msg.what == -1) {
				adapter = new MyAdapter();
				listView.setOnItemClickListener(listener);
				listView.setAdapter(adapter);
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1);
			}
		};

	};

	/** 列表监听 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long id) {

			Intent i = new Intent(TuiJianCP.this, CompProDetailAct.class);

			// The row index is position minus one, and position is reused as the request code.
			HomeProduct mCompany = list.get(position - 1);

			Bundle bundle = new Bundle();
			bundle.putSerializable("product", mCompany);

			// Records a click on this product under the "Product" type before the detail screen
			// opens.
			Constant.setClick(mCompany.getId(), "Product");// 记录点击量

			i.putExtras(bundle);

			TuiJianCP.this.startActivityForResult(i, position);

		}
	};

}
