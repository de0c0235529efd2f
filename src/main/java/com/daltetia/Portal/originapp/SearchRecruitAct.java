/*
 * Search screen for recruitment listings. The top bar is stretched to the screen width, and
 * tapping the search button opens SearchRecruitResultAct1 with Method set to Recruit and the typed
 * text as Keyword.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchRecruitAct extends ActivityGroup implements View.OnClickListener {
	private EditText search;
	private Button search_btn;
	private LinearLayout layout_top;
	private int window_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search_recruit);
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		initViews();

	}

	private void initViews() {
		layout_top = (LinearLayout) findViewById(R.id.layout_top);
		// The width is read from the display in onCreate, so initViews must run after window_width
		// is set.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(window_width,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout_top.setLayoutParams(lp);
		search = (EditText) findViewById(R.id.search);
		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_btn:
			Intent intent1 = new Intent(SearchRecruitAct.this,
					SearchRecruitResultAct1.class);
			Bundle bundle1 = new Bundle();
			intent1.putExtra("Method", "Recruit");
			// The keyword is passed as typed, which is an empty string when the box is blank.
			intent1.putExtra("Keyword", search.getText().toString());
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;

		}
	}

	/**
	 * Returns RESULT_OK with an empty intent and closes with the zoom-right transition.
	 */
	public void main_back(View view) {
		Intent intent = new Intent();
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

	}
}
