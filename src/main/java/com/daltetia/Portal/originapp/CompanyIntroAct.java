/*
 * Shows the company introduction from the "introduction" extra as HTML in a TextView that scrolls
 * by itself. home_back returns RESULT_OK and closes with the zoom-right animation. onClick has no
 * cases, so clicks do nothing.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class CompanyIntroAct extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_con_intro);
		initViews();
	}

	private void initViews() {
		TextView text = (TextView) findViewById(R.id.company_introduction);
		// ScrollingMovementMethod lets the TextView scroll text longer than its height without a
		// surrounding ScrollView.
		text.setMovementMethod(ScrollingMovementMethod.getInstance());
		text.setText(Html.fromHtml(getIntent().getStringExtra("introduction")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	public void home_back(View clickView) {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
