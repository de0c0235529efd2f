/*
 * Lists the comments for one item named by the Intent extras, and lets a signed-in user add a
 * comment or toggle collecting the item. Server calls through GetFunctions run on worker threads.
 * Their results reach the main thread through handler messages or runOnUiThread. The handler works
 * as the central switch: message 0 reloads, 1 and -1 show the list, 2 shows the no-data panel, and
 * 3 and 4 collect or uncollect. Pull-to-refresh waits one second, then sends message 0, which
 * repeats the load.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.ShareImage;
import com.daltetia.Portal.originapp.constant.ShotScreen;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.utils.Comment;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class CommentDetailAct extends Activity implements View.OnClickListener {
	/**
	 * The item id, the activity name and the title are read once in onCreate. They are then passed
	 * to every comment and collect request.
	 */
	private String str_id;
	private String activity_name;
	private String str_title;
	ViewSwitcher viewSwitcher;
	MyListView listView;
	MyAdapter adapter;
	GetFunctions getFunction;
	DatabaseHandler db;
	Context context;
	private Toast toast;
	private TextView mNoData;

	/**
	 * A null value means the last load failed. The adapter reads this field, and it is assigned
	 * only inside handleMessage on the main thread.
	 */
	private List<Comment> list = null;

	private Button bottom_favor;
	private TextView bottom_comment;

	private View popupWindowView;
	private PopupWindow popupWindow;

	private ImageView write_content_cancel;
	private ImageView write_content_ok;

	private EditText edit_content;
	/**
	 * Used for both the EditText length filter and the "n/140" counter.
	 */
	private int MAX_LENGTH = 140;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_detail);
		context = this;
		db = new DatabaseHandler(getApplicationContext());
		getFunction = new GetFunctions();

		str_id = getIntent().getStringExtra("str_id");
		activity_name = getIntent().getStringExtra("activity_name");
		str_title = getIntent().getStringExtra("str_title");
		initViews();
		// The only start() of loadThread; every later reload runs its run() on a new Thread.
		loadThread.start();
	}

	private void initViews() {
		adapter = new MyAdapter();
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = new MyListView(this);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		listView.setonRefreshListener(refreshListener);

		viewSwitcher.addView(listView);

		// The loading layout is inflated with no parent and becomes ViewSwitcher child 1, behind
		// the list at child 0. mNoData lives inside it.
		FrameLayout layout = (FrameLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading, null, false);
		viewSwitcher.addView(layout);
		mNoData = (TextView) layout.findViewById(R.id.no_data);
		mNoData.setOnClickListener(this);
		// Shows the loading layout until a load arrives; messages 1 and -1 show the list (child 0)
		// again.
		viewSwitcher.showNext();

		bottom_favor = (Button) findViewById(R.id.bottom_favor);
		// The favor button starts with the collected icon only when the stored flag is exactly
		// "1".
		if ("1".equals(db.GetCollect()))
			bottom_favor.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_favor_icon_p));
		bottom_favor.setOnClickListener(this);
		bottom_comment = (TextView) findViewById(R.id.bottom_comment);
		bottom_comment.setOnClickListener(this);
	}

	/**
	 * 下拉刷新接口
	 */
	private MyListView.OnRefreshListener refreshListener = new MyListView.OnRefreshListener() {
		public void onRefresh() {
			new RefreshTask().execute();
		}
	};

	/**
	 * Sleeps one second off the main thread. onPostExecute then runs on the main thread, and its
	 * message 0 starts a real reload.
	 */
	class RefreshTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			handler.sendEmptyMessage(0);
			// This refresh only redraws the current list. The reload started by message 0 delivers
			// the new data later through message 1, -1 or 2.
			if (list != null) {
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Used both as the first started thread and as a Runnable wrapped in new Threads for each
	 * reload.
	 */
	Thread loadThread = new Thread() {
		public void run() {
			super.run();
			// Result codes: 1 when comments came back, -1 for an empty list, 2 when the fetch
			// returns null. The list goes to the handler, so the adapter's list changes only on the
			// main thread.
			List<Comment> result = getFunction.GetComment("Comment", "GetComment", str_id, activity_name);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data:
			mNoData.setVisibility(View.GONE);
			// A Thread can be started only once, so loadThread's run() goes on a new Thread.
			new Thread(loadThread).start();
			break;
		case R.id.bottom_favor:
			if (db.isLogin()) {
				// "0" asks to collect and "1" to remove it; any other value, or none, does nothing.
				if ("0".equals(db.GetCollect())) {
					handler.sendEmptyMessage(3);
				} else if ("1".equals(db.GetCollect())) {
					handler.sendEmptyMessage(4);
				}
			} else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, SignInActivity.class));
			}
			break;
		case R.id.bottom_comment:
			if (db.isLogin()) {
				// A new popup and EditText are built on every tap, replacing the previous
				// popupWindow and edit_content references.
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popupWindowView = layoutInflater.inflate(R.layout.popupwindow, null);
				// The popup is focusable (the last argument) so the EditText can get keyboard
				// input. A background drawable is set so outside touches and the back key can
				// dismiss it.
				popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAnimation);

				write_content_cancel = (ImageView) popupWindowView.findViewById(R.id.write_content_cancel);
				write_content_cancel.setOnClickListener(this);
				write_content_ok = (ImageView) popupWindowView.findViewById(R.id.write_content_ok);
				write_content_ok.setOnClickListener(this);

				edit_content = (EditText) popupWindowView.findViewById(R.id.edit_content);
				final TextView write_num = (TextView) popupWindowView.findViewById(R.id.write_num);
				edit_content.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Reads the whole field, not just the changed part. After twelve
						// characters the counter shows "12/140", and the length filter keeps it at
						// most "140/140".
						String tmp = edit_content.getText().toString();
						write_num.setText(tmp.length() + "/" + MAX_LENGTH);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				edit_content.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
				popupWindow.showAtLocation(write_content_cancel, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				Toast.makeText(this, "你还没登录呢，请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, SignInActivity.class));
			}
			break;
		case R.id.write_content_cancel:
			// popupWindow is non-null here because this button only exists inside a popup created
			// by the bottom_comment branch.
			if (popupWindow.isShowing())
				popupWindow.dismiss();
			break;
		case R.id.write_content_ok:
			// Sent on its own thread. On success message 0 closes the popup and reloads; on failure
			// the popup stays open with the text kept.
			final String content = edit_content.getText().toString();
			new Thread() {
				public void run() {
					final boolean b = getFunction.SetComment("Comment", "SetComment", str_id, activity_name, str_title, content);
					runOnUiThread(new Runnable() {
						public void run() {
							if (b) {
								showTextToast(context, "评论成功");
								handler.sendEmptyMessage(0);
							} else
								showTextToast(context, "评论失败");
						}
					});
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there even when worker threads send the
	 * messages.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The check is needed because RefreshTask also sends message 0 when no popup was
				// ever opened.
				if (popupWindow != null && popupWindow.isShowing()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard that the comment field opened before the popup
					// closes.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					popupWindow.dismiss();
				}
				new Thread(loadThread).start();
			} else if (msg.what == 1 || msg.what == -1) {
				// An empty list (-1) is shown like a full one (1).
				list = (List<Comment>) msg.obj;
				// Setting the adapter again makes the list re-read getCount and getView from the
				// new list.
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(0);
			} else if (msg.what == 2) {
				// With list null, getCount returns 0, so the list behind the no-data panel is
				// empty.
				list = null;
				mNoData.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter);
				listView.onRefreshComplete();
				viewSwitcher.setDisplayedChild(1); // the no-data text, also after a failed pull
			} else if (msg.what == 3) {
				Log.v("str_isCollect====", "str_isCollect====0");
				// The request runs on its own thread; its code comes back to the main thread.
				new Thread() {
					public void run() {
						// "1" asks the server to collect. The icon and the stored flag change only
						// when the returned code is 1, so a failed call leaves both as they were.
						final int code = getFunction.SetCollect("Collect", "SetCollect", str_id, activity_name, "1");
						runOnUiThread(new Runnable() {
							public void run() {
								if (code == 1) {
									showTextToast(context, "收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_p));
									db.SetCollect("1");
								}
							}
						});
					}
				}.start();
			} else if (msg.what == 4) {
				Log.v("str_isCollect====", "str_isCollect====1");
				new Thread() {
					public void run() {
						// The same flow with "0", which removes the collect and restores the
						// normal icon.
						final int code = getFunction.SetCollect("Collect", "SetCollect", str_id, activity_name, "0");
						runOnUiThread(new Runnable() {
							public void run() {
								if (code == 1) {
									showTextToast(context, "取消收藏成功");
									bottom_favor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bottom_favor_icon_n));
									db.SetCollect("0");
								}
							}
						});
					}
				}.start();
			}
		}
	};

	/**
	 * Item count comes from list, with null giving 0. getItem and getItemId return fixed values,
	 * so rows are built only from list inside getView.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the holder stored in its tag. Only a new row pays for
			// inflating and findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.list_comment_detail, null);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.comment.setText(list.get(position).getContent());
			holder.user_name.setText(list.get(position).getUserName());
			holder.time.setText(list.get(position).getPubTime());
			return convertView;
		}
	}

	public static class ViewHolder {
		TextView comment;
		TextView user_name;
		TextView time;
	}

	/**
	 * Keeps a single Toast, so a second message replaces the shown text instead of queueing
	 * another toast.
	 */
	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void bottom_share(View v) {
		ShareImage shareImage = new ShareImage(this);
		// The screen is captured before the share panel opens.
		ShotScreen.shoot(this);
		shareImage.showShare(false, null);
	}

	/**
	 * 返回上一页面
	 * 
	 * @param v
	 */
	public void home_back(View v) {
		// Returns RESULT_OK with an empty Intent. The zoom animations replace the default exit
		// transition.
		Intent it = new Intent();
		setResult(RESULT_OK, it);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
