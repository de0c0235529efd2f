/*
 * Shows a pull-to-refresh list of products for the type id passed in the "TypeId2" extra, under
 * the title passed in the "title" extra. A background thread fetches the products into the shared
 * list field and posts one of three result codes to a main-thread Handler. That Handler attaches a
 * new adapter and switches the ViewSwitcher between the list and a loading frame. Pull-to-refresh
 * reruns that thread's run() from an AsyncTask, and tapping the no-data notice in the loading
 * frame repeats the fetch. Tapping a row opens CompProDetailAct with the chosen product.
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

import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class ProductDetailAct extends Activity implements View.OnClickListener {

	/**
	 * Written by the fetch thread and read on the UI thread by the adapter, the click listener and
	 * RefreshTask; it stays null until the first fetch returns.
	 */
	private List<HomeProduct> list = null;
	MyListView listView;
	MyAdapter adapter;
	ViewSwitcher viewSwitcher;
	private int window_width;
	private TextView mNoData;
	TextView title;
	String typeId2;
	GetFunctions getFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_detail);
		window_width = this.getWindowManager().getDefaultDisplay().getWidth();
		typeId2 = this.getIntent().getStringExtra("TypeId2");

		title = (TextView) findViewById(R.id.title);
		title.setText(this.getIntent().getStringExtra("title"));

		getFunction = new GetFunctions();

		// Starting the fetch before initViews still works because the Handler was created on the
		// main thread. Its messages are handled only after onCreate returns, when the list and
		// switcher exist.
		t.start();

		initViews();
	}

	private void initViews() {
		viewSwitcher = (ViewSwitcher) this
				.findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(ProductDetailAct.this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		viewSwitcher.addView(listView);

		FrameLayout fm = (FrameLayout) LayoutInflater.from(
				this.getApplicationContext()).inflate(R.layout.loading, null,
				false);
		viewSwitcher.addView(fm);
		mNoData = (TextView) fm.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading frame (child 1); the handler shows the list (child 0) when data arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	/**
	 * Each pull starts a new RefreshTask, since an AsyncTask instance can be executed only once.
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {

		public void onRefresh() {
			new RefreshTask().execute();
		}

	};

	/**
	 * Rows are bound by position straight from list, and the count is zero while list is null, so
	 * a missing result draws no rows.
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

			// A row's child views are looked up only when it is first inflated; recycled rows get
			// them back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_company, null);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date_news_top_item);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title_news_top_item);
				holder.img = (MImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The company name goes into the date view and the title into the title view; the
			// image view receives the image URL through setObj.
			holder.tv_date.setText(list.get(position).getCName());
			holder.tv_title.setText(list.get(position).getTitle());
			holder.img.setObj(list.get(position).getImageUrl());

			return convertView;
		}

	}

	public static class ViewHolder {
		TextView tv_title, tv_date;
		ImageView tv_image;
		MImageView img;
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Holds the pull-to-refresh indicator for about one second before the data is
				// fetched again.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A Thread can be started only once, so a refresh runs t's run() here, off the UI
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

	Thread t = new Thread() {
		public void run() {
			super.run();

			// Result codes: 1 means rows arrived, -1 means an empty list, and 2 means a null
			// result. The handler shows an empty list (-1) like a full one.
			list = getFunction.GetProduct("Product", "GetProduct", typeId2);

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
			// Codes 1 and -1 build a new adapter over the current list and show the list child.
			// Code 2 makes the notice in the loading frame visible and passes the existing adapter
			// field to the list.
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
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ProductDetailAct.this,
					CompProDetailAct.class);
			// The clicked position is one more than the list index, so position 1 reads list
			// element 0.
			HomeProduct homeProduct = list.get(position - 1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("product", homeProduct);
			Constant.setClick(homeProduct.getId(), "Product");
			intent.putExtras(bundle);
			// The row position is used as the request code.
			startActivityForResult(intent, position);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Retry: the notice is hidden and the fetch is run again on a fresh thread.
			new Thread(t).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns RESULT_OK with an empty Intent; overridePendingTransition comes right after finish()
	 * so the zoom animation applies to this exit.
	 */
	public void home_back(View view) {
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}
