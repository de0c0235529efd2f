/*
 * Lists the user's own comments in a pull-to-refresh list and opens the commented item on tap. A
 * fetch thread calls GetMyComment and posts the result to a handler on the main thread. The
 * handler stores it in list, binds MyAdapter and shows either the list (child 0) or the no-data
 * view (child 1) of the ViewSwitcher. Tapping the no-data text or pulling to refresh runs the same
 * fetch again on a new Thread wrapping t, since t itself can be started only once.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.Comment;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class MyCommentAct extends Activity implements View.OnClickListener {
	Context context;
	GetFunctions getFunction;
	Dialog progressDialog;
	private Toast toast;
	private TextView mNoData;
	MyAdapter adapter;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	Handler handler;

	/**
	 * Replaced only by the handler; null after a failed fetch, so getCount returns 0.
	 */
	private List<Comment> list = null;

	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	/**
	 * Posts what -1 for an empty list, 1 for a non-empty list and 2 when GetMyComment returns
	 * null.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			// The list goes to the handler, so the adapter's list changes only on the main thread.
			List<Comment> result = getFunction.GetMyComment();
			if (result != null) {
				if (result.size() == 0) {
					handler.obtainMessage(-1, result).sendToTarget();
				} else {
					handler.obtainMessage(1, result).sendToTarget();
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// An empty list (-1) is shown like a full one (1).
				if (msg.what == 1 || msg.what == -1) {
					// 显示配置过的Adapter
					list = (List<Comment>) msg.obj;
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
					viewSwitcher.setDisplayedChild(0);
					progressDialog.dismiss();
				} else if (msg.what == 2) {
					// 服务器连接失败
					list = null;
					mNoData.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					listView.onRefreshComplete();
					viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
					progressDialog.dismiss();
				}
			}
		};
		context = this;
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// initViews runs before t.start here, and the handler acts only after onCreate returns, so
		// the views exist when any reply is handled.
		initViews();
		t.start();
	}

	private void initViews() {
		// 获取控件
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setDivider(getResources().getDrawable(R.drawable.line3));
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);
		// listView becomes child 0 and the loading layout child 1, matching the handler's
		// setDisplayedChild indices.
		viewSwitcher.addView(listView);
		FrameLayout layout = (FrameLayout) LayoutInflater.from(
				getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(layout);
		mNoData = (TextView) layout.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading layout until the first reply arrives.
		viewSwitcher.showNext();
		listView.setOnItemClickListener(listener);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// Wraps t in a new Thread because t itself has already been started once.
			new Thread(t).start();
			break;

		default:
			break;
		}
	}

	private void showTextToast(Context c, String str) {
		if (toast == null) {
			toast = Toast.makeText(c, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Waits 1000 ms off the main thread before onPostExecute starts the reload.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Reloads the comments on a new thread; each of its replies (1, -1, 2) ends the refresh.
			new Thread(t).start();
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	// 返回键
	public void home_back(View v) {
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

	// item点击事件，自己处理
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each branch accepts an English key or its paired label and yields the English key; a
			// type name that matches none leaves utype empty.
			String utype = "";
			// position - 1 maps the clicked row to the list index, so row 1 opens item 0.
			String typeName = list.get(position - 1).getTypeName();
			if (typeName.equals("News") || typeName.equals("行业资讯")) {
				utype = "News";
			} else if (typeName.equals("TreadLead") || typeName.equals("供求商机")) {
				utype = "TreadLead";
			} else if (typeName.equals("Show") || typeName.equals("展会信息")) {
				utype = "Show";
			} else if (typeName.equals("Product") || typeName.equals("产品管理")) {
				utype = "Product";
			}
			Log.v("utype=====", "utype====" + utype);
			Intent intent = new Intent(context, ImageTextWebAct.class);
			intent.putExtra("Sid", list.get(position - 1).getSourceId());
			intent.putExtra("UType", utype);
			// The row position is passed as the request code.
			startActivityForResult(intent, position);
		}
	};

	// 自Adapter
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
		public View getView(final int position, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// Recycled rows keep their ViewHolder in the tag, so the three findViewById calls run
			// only on first inflation.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = getLayoutInflater().inflate(
						R.layout.list_comment_detail, null);
				holder.comment = (TextView) arg1.findViewById(R.id.comment);
				holder.user_name = (TextView) arg1.findViewById(R.id.user_name);
				holder.time = (TextView) arg1.findViewById(R.id.time);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			holder.comment.setText(list.get(position).getContent());

			holder.user_name.setText(list.get(position).getTitle()
					);
			holder.time.setText(list.get(position).getPubTime());

			return arg1;
		}
	}

	/**
	 * Caches one row's text views so binding skips the lookups.
	 */
	public static class ViewHolder {
		TextView comment;
		TextView user_name;
		TextView time;
	}
}
