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
import com.daltetia.Portal.originapp.view.LoadingDialog;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search form for news. Thread t fetches the category list, handler turns it into the choice array
 * typeNames, and the button opens SearchNewResultAct1 with Method "New".
 */
public class SearchNewsAct extends ActivityGroup implements View.OnClickListener {
	private EditText search;
	private TextView dialog_text;
	private Button search_btn;
	private LinearLayout layout_top;
	private int window_width;
	GetFunctions getFunction;
	private ArrayList<HashMap<String, Object>> title = new ArrayList<HashMap<String, Object>>();
	private String[] typeNames = null;
	private int SearchType = 0;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		getFunction = new GetFunctions();
		progressDialog = LoadingDialog
				.createLoadingDialog(SearchNewsAct.this, "数据加载中...");
		// The dialog is closed on every handler code: 1, 2 and -1 (an empty list, which leaves typeNames
		// null).
		progressDialog.show();
		t.start();
		initViews();
	}

	private void initViews() {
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
			Intent intent = new Intent(this, SearchNewResultAct1.class);
			Bundle bundle = new Bundle();
			intent.putExtra("Method", "New");
			// SearchType stays 0 when no category, or "全部", has been chosen.
			intent.putExtra("SearchType", String.valueOf(SearchType)); // 行业
			intent.putExtra("Keyword", search.getText().toString()); // 关键字
			Log.v("SearchType====", "SearchType====" + String.valueOf(SearchType)); // 行业
			Log.v("Keyword====", "Keyword====" + search.getText().toString()); // 关键字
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

		// typeNames is null until handler code 1 has run.
		builder.setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which indexes typeNames, where typeNames[0] is "全部" and typeNames[i+1] is title.get(i). The id is found
				// by name, so the last entry with a matching TypeName wins.
				if (typeNames.length > 0)
					for (int i1 = 0; i1 < title.size(); i1++) {
						if (title.get(i1).get("TypeName").toString()
								.equals(typeNames[which])) {
							// A non-numeric "Id" throws NumberFormatException here.
							SearchType = Integer.parseInt(title.get(i1)
									.get("Id").toString());
						} else {
							if (which == 0) {
								SearchType = 0;
							}
						}
					}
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
			// Replaces the field. It may become null, which handler code 2 covers.
			title = getFunction.GetNewType("News", "GetNewType");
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

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				progressDialog.dismiss();
				// One extra slot for "全部": three types give {"全部", type0, type1, type2}. Code 1 is
				// sent only for a non-empty list, so the loop always fills typeNames[0].
				typeNames = new String[title.size() + 1];
				for (int i = 0; i < title.size(); i++) {
					typeNames[0] = "全部";
					typeNames[i + 1] = (String) title.get(i).get("TypeName");
				}
			} else if (msg.what == 2 || msg.what == -1) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the loading dialog so it does not outlive the activity window.
		progressDialog.dismiss();
	}

	public void main_back(View view) {
		setResult(RESULT_OK, new Intent());
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
