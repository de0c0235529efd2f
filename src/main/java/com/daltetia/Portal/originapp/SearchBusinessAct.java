/*
 * Search form for trade leads: the user types a keyword and may pick a type from a three-item
 * dialog. The search button opens SearchBusinessResultAct1 with the keyword, the chosen type and
 * the fixed method name "TreadLead". The chosen type is held in SearchType and shown in the
 * dialog's label, and the dialog updates both together.
 */
package com.daltetia.Portal.originapp;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchBusinessAct extends ActivityGroup implements
		View.OnClickListener {

	private int window_width;
	private Button search_btn;
	private EditText search;
	private LinearLayout layout_top;
	private TextView text, dialog_text;
	/**
	 * Dialog options; the first is also the default SearchType, which SearchBusinessResultAct1
	 * turns into "0".
	 */
	private String[] title = { "全部", "供应", "求购" };
	private String SearchType = "全部";
	GetFunctions getFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_news);
		window_width = this.getWindowManager().getDefaultDisplay().getWidth();

		getFunction = new GetFunctions();

		initViews();
	}

	private void initViews() {
		text = (TextView) findViewById(R.id.text);
		text.setText(R.string.search_business);
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		// Sizes the top bar to the screen width measured in onCreate, so initViews must run after
		// window_width is set.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				window_width, LinearLayout.LayoutParams.MATCH_PARENT);
		layout_top.setLayoutParams(layoutParams);
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		dialog_text = (TextView)findViewById(R.id.dialog_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			Intent intent = new Intent(this, SearchBusinessResultAct1.class);
			Bundle bundle = new Bundle();
			// The result screen reads these extras back under the same keys; the keyword is sent
			// as typed, an empty string included.
			intent.putExtra("Method", "TreadLead");
			intent.putExtra("SearchType", SearchType);
			intent.putExtra("Keyword", search.getText().toString());
			Log.v("SearchType====", "SearchType====" + SearchType);
			Log.v("Keyword====", "Keyword====" + search.getText().toString());
			// The bundle is empty, so putExtras adds nothing beyond the extras set above.
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	public void dialog(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择");
		// Choosing an item stores its text both as the search type and as the visible label; a
		// list dialog closes itself once an item is picked.
		builder.setItems(title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SearchType = title[which];
				dialog_text.setText(title[which]);
			}

		});

		// Cancel leaves the current type unchanged and simply closes the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}

		});
		builder.create().show();
	}

	/**
	 * 返回首页
	 */
	public void main_back(View v) {
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
