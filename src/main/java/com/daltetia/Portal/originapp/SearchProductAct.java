/*
 * Product search form: while a loading dialog shows, thread t fetches the product categories and
 * handler turns them into the picker array typeNames with "全部" in front. dialog lists those names,
 * and a pick stores the matching category id in SearchType and shows the name in dialog_text. The
 * search button starts SearchProductResultAct1 with Method "Product", SearchType as text and the
 * typed keyword. The picker has entries only after t has finished with code 1.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.utils.GetType;
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.List;

public class SearchProductAct extends ActivityGroup implements View.OnClickListener {
	private EditText search;
	private TextView dialog_text, text;
	private Button search_btn;
	private LinearLayout layout_top;
	private int window_width;
	GetFunctions getFunction;
	/**
	 * Written by t's worker thread and read on the main thread by handler and the picker; it
	 * becomes null when code 2 is sent.
	 */
	private List<GetType> title = new ArrayList<GetType>();
	private String[] typeNames = null;
	/**
	 * 0 means all categories; it stays 0 until a named category is picked.
	 */
	private int SearchType = 0;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog.createLoadingDialog(
				SearchProductAct.this, "数据加载中...");
		// Every handler code dismisses the dialog; an empty list (-1) leaves typeNames null, like 2.
		progressDialog.show();
		// Starting t before initViews works because handler runs on the main thread, so its
		// message is handled only after onCreate returns.
		t.start();
		initViews();
	}

	private void initViews() {
		// The layout is shared with the news search, so the heading is set to the product string
		// here.
		text = (TextView) findViewById(R.id.text);
		text.setText(R.string.search_product);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		layout_top.setLayoutParams(new LinearLayout.LayoutParams(window_width,
				LinearLayout.LayoutParams.FILL_PARENT));
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		dialog_text = (TextView) findViewById(R.id.dialog_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			Intent intent = new Intent(SearchProductAct.this,
					SearchProductResultAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "Product");
			intent.putExtra("SearchType", String.valueOf(SearchType));
			intent.putExtra("Keyword", search.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void dialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		// typeNames is null until handler code 1 has built it.
		builder.setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes typeNames, where typeNames[0] is "全部" and typeNames[i+1] is title.get(i). Matching is by
				// type name, so duplicate names resolve to the last match.
				if (typeNames.length > 0) {
					for (int i1 = 0; i1 < title.size(); i1++) {
						if (title.get(i1).getTypeName().toString()
								.equals(typeNames[which])) {
							// Id must parse as an int. With {"全部", "A", "B"} and which 2, only the
							// type named "B" matches, and its id becomes SearchType.
							SearchType = Integer.parseInt(title.get(i1).getId()
									.toString());
							Log.v("SearchType====", "SearchType===" + SearchType);
						} else {
							// For which 0 each non-matching type resets SearchType to 0; a type
							// itself named "全部" would still set its own id.
							if (which == 0) {
								SearchType = 0;
							}
						}
					}
				}
				// The name is shown even when no type matched, and then SearchType keeps its
				// earlier value.
				dialog_text.setText(typeNames[which]);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { // 响应取消按钮的事件
			}
		});
		builder.create().show(); // 显示对话框
	}

	Thread t = new Thread() {
		public void run() {
			super.run();
			// Runs on the worker thread; null sends code 2, an empty list -1, and any types 1.
			title = getFunction.GetPType1("Product", "GetPType1");
			if (title != null) {
				if (title.size() == 0) {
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
	 * Created during field setup on the main thread, so its messages run there and may touch the
	 * dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progressDialog.dismiss();
				// Sized one above title: two types give {"全部", type0, type1}. Code 1 guarantees at
				// least one type, so typeNames[0] is always set.
				typeNames = new String[title.size() + 1];
				Log.v("title====", "title====" + title.size());
				for (int i = 0; i < title.size(); i++) {
					Log.v("i===", "i=====" + i);
					typeNames[0] = "全部";
					typeNames[i + 1] = title.get(i).getTypeName();
				}

			} else if (msg.what == 2 || msg.what == -1) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog in case the activity closes before any handler code
		// arrives.
		progressDialog.dismiss();
	}

	public void main_back(View view) {
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
