/*
 * Shows an image and a text passed in the launching Intent's "imgurl" and "info" extras, and
 * closes the screen when the back image is tapped.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class BanQuanAct extends MActivity {
	MImageView img;
	TextView text;
	ImageView back;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.banquan);

		img = (MImageView) findViewById(R.id.img);
		text = (TextView) findViewById(R.id.text);
		back = (ImageView) findViewById(R.id.back);

		// Each extra is applied only when present, so a missing one leaves the layout's own
		// default in that view.
		if (getIntent().getStringExtra("info") != null) {
			text.setText(getIntent().getStringExtra("info"));
		}
		if (getIntent().getStringExtra("imgurl") != null) {
			img.setObj(getIntent().getStringExtra("imgurl"));
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BanQuanAct.this.finish();
			}
		});
	}
}
