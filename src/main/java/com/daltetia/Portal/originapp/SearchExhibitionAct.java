/*
 * Collects exhibition search criteria and hands them to SearchExhibitionAct1 as string extras: a
 * keyword, an optional start and end date picked in date dialogs, and a type picked from a list
 * fetched in the background. onCreate shows a loading dialog and starts thread t. That thread
 * fetches the type records into title and reports to handler with code 1 (non-empty), -1 (empty)
 * or 2 (null). On code 1 the handler builds typeNames. dialog_choose then reads both typeNames and
 * title to set SearchType, which onClick sends along with the dates and keyword. title is written
 * on t's thread and read later on the main thread through handler and dialog_choose.
 */
package com.daltetia.Portal.originapp;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity is its own listener: the search button routes to onClick and both date rows route
 * to onTouch.
 */
public class SearchExhibitionAct extends ActivityGroup implements View.OnClickListener,
		View.OnTouchListener {
	private TextView dialog_text;
	private LinearLayout layout_top;
	private int window_width;
	private Button search_btn;
	private EditText search;
	private RelativeLayout layout_start_time, layout_end_time;

	private TextView etStartTime, etEndTime;
	/**
	 * Type records, each a map read by its "TypeName" and "Id" keys; t replaces the whole list,
	 * and it becomes null if GetNewType returns null.
	 */
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();
	GetFunctions getFunction;
	Dialog progressDialog;
	/**
	 * Stays null until handler receives code 1, so dialog_choose has nothing to show before then.
	 */
	private String[] typeNames = null;

	private int SearchType = 0;// 展会类型当输入全部时SearchType为0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_exhibition);

		window_width = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度（像素）

		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(this, "数据加载中...");
		progressDialog.show();
		// handler was created on the main thread, so its messages are handled only after onCreate
		// returns; initViews has therefore finished before any result is processed.
		t.start();
		initViews();
	}

	private void initViews() {
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		// window_width is measured in onCreate before initViews runs; in the other order it would
		// still be 0 here.
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width,
				LinearLayout.LayoutParams.MATCH_PARENT));

		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		dialog_text = (TextView) findViewById(R.id.dialog_text);
		layout_start_time = (RelativeLayout) findViewById(R.id.layout_start_time);
		layout_end_time = (RelativeLayout) findViewById(R.id.layout_end_time);
		layout_start_time.setOnTouchListener(this);
		layout_end_time.setOnTouchListener(this);
		etStartTime = (TextView) findViewById(R.id.start_time_text);
		etEndTime = (TextView) findViewById(R.id.end_time_text);
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.search_btn:// 搜索
			// 传递参数，关键词等，转至搜索结果页面
			intent = new Intent(SearchExhibitionAct.this,
					SearchExhibitionAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "Show");
			intent.putExtra("SearchType", String.valueOf(SearchType));
			// An untouched date field sends "0" for that bound; otherwise it sends the text
			// written by the date dialog.
			String start = "0";
			String end = "0";
			if (etStartTime.getText().toString().length() > 0) {

				start = etStartTime.getText().toString();
			}

			if (etEndTime.getText().toString().length() > 0) {

				end = etEndTime.getText().toString();
			}
			intent.putExtra("StartDate", start);
			intent.putExtra("EndDate", end);
			// The keyword is sent as typed and may be an empty string.
			intent.putExtra("Keyword", search.getText().toString());
			Log.v("SearchType====", "SearchType====" + String.valueOf(SearchType));
			Log.v("Keyword====", "Keyword====" + search.getText().toString());

			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	// 开始日期与结束日期的点击事件
	public boolean onTouch(final View v, MotionEvent event) {
		AlertDialog.Builder customDialog = null;

		// Only ACTION_DOWN opens a dialog, but the method returns true for every action, so the
		// row keeps receiving the gesture without opening a second dialog on MOVE or UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			customDialog = new AlertDialog.Builder(SearchExhibitionAct.this);
			View dialogview = View.inflate(SearchExhibitionAct.this,
					R.layout.date_time_dialog, null);
			final DatePicker datePicker = (DatePicker) dialogview
					. findViewById(R.id.date_picker);
			customDialog.setView(dialogview);
			// The picker always starts at today's date, not at the date already shown in the
			// field.
			Calendar calendar = Calendar.getInstance();
			long currentTime = System.currentTimeMillis();
			calendar.setTimeInMillis(currentTime);
			int year = calendar.get(Calendar.YEAR);// 取当前时间获得年
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			datePicker.init(year, month, day, null);

			if (v.getId() == R.id.layout_start_time) {
				// The TextView gets the same touch event while its input type is TYPE_NULL, then
				// its original input type is put back.
				int inType = etStartTime.getInputType(); // backup the input
															// type
				etStartTime.setInputType(InputType.TYPE_NULL); // disable soft
																// input
				etStartTime.onTouchEvent(event); // call the default handler
				etStartTime.setInputType(inType); // restore input type

				customDialog.setTitle("设置日期");
				customDialog.setPositiveButton("设  定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								// DatePicker months are zero-based, hence the +1; %02d pads, so
								// month index 2 and day 5 give "-03-05".
								StringBuffer date = new StringBuffer().append(
										String.format(
												"%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()));
								etStartTime.setText(date);
								// After a start date is set, focus moves on to the end-date field.
								etEndTime.requestFocus();
								dialog.cancel();
							}
						});
				customDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

			} else if (v.getId() == R.id.layout_end_time) {
				int inType = etEndTime.getInputType(); // backup the input type
				etEndTime.setInputType(InputType.TYPE_NULL); // disable soft
																// input
				etEndTime.onTouchEvent(event); // call the default handler
				etEndTime.setInputType(inType); // restore input type

				customDialog.setTitle("设置日期");
				customDialog.setPositiveButton("设  定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Same formatting as the start date; the end date is sent as it
								// stands, without any check against the start date.
								StringBuffer date = new StringBuffer().append(
										String.format(
												"%d-%02d-%02d",
												datePicker.getYear(),
												datePicker.getMonth() + 1,
												datePicker.getDayOfMonth()));
								etEndTime.setText(date);
								dialog.cancel();
							}
						});
				customDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});

			}
			Dialog dialog = customDialog.create();
			dialog.show();
		}
		return true;
	}

	/**
	 * Shows typeNames. Entry 0 is "全部" and maps to SearchType 0; any other entry maps to
	 * the Id of the type whose TypeName matches it. If type names repeat, the last match wins. Id
	 * must parse as an int or parseInt throws.
	 */
	public void dialog_choose(View v) {
		AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(
				SearchExhibitionAct.this);
		singleChoiceDialog.setTitle("请选择");
		singleChoiceDialog.setItems(typeNames,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// title entries that don't match the chosen name leave SearchType as it
						// was, unless which is 0. So a name with no matching entry keeps the
						// previous SearchType; with typeNames {"全部","A","B"}, picking index 2 sets
						// SearchType to B's Id.
						if(typeNames.length>0){
						for(int j=0;j<title.size();j++){
							if(title.get(j).get("TypeName").toString().equals(typeNames[which])){
								SearchType = Integer.parseInt(title.get(j).get("Id").toString());}
							else if(which==0){SearchType = 0;}

							}
						}
						// The label shows the chosen name even when no entry matched and
						// SearchType was left unchanged.
						dialog_text.setText(typeNames[which]);
						

					}
				});
		singleChoiceDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		singleChoiceDialog.create().show();

	}

	/**
	 * Runs the network fetch off the main thread and passes only a status code to handler; the
	 * data itself goes through the shared field title.
	 */
	Thread t = new Thread() {
		@Override
		public void run() {
			super.run();
			title = getFunction.GetNewType("Show", "GetShowType");
			if (title != null) {

				// Codes: -1 for an empty list, 1 for a non-empty one, and 2 when the fetch
				// returned null.
				if (title.size() == 0) {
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
			// Only code 1 builds typeNames; code 2 only dismisses the dialog, and typeNames stays
			// null.
			if (msg.what == 1) {
				
				progressDialog.dismiss();
				// typeNames has one slot more than title, because slot 0 holds "全部" and the type names
				// shift up by one. For example, 3 types give typeNames a length of 4. Code 1 is only sent
				// for a non-empty list, so the loop always sets typeNames[0].
				typeNames = new String[title.size() + 1];
				for (int i = 0; i < title.size(); i++) {
					typeNames[0] = "全部";
					// TypeName values must be Strings, or this cast throws ClassCastException.
					typeNames[i + 1] = (String) title.get(i).get("TypeName");
				}
				
			}
			else if (msg.what == 2) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// progressDialog is always created in onCreate, so it is non-null here; this closes it if
		// the activity ends before a result arrives.
		progressDialog.dismiss();
	}
	public void main_back(View view) {
		// The caller gets RESULT_OK with an empty Intent; the transition is overridden after
		// finish so the zoom animation replaces the default one.
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

	}
	}
