/*
 * Requests the same "XiangCe" photo list as the photo pager, filtered by the keyword from the
 * intent. It shows the returned tickets through a PicShowAdapter in a DragChangeViewDefault.
 * create sets that view to manual movement with current and other indicator icons and radius 7,
 * and then requests the data.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.daltetia.Portal.originapp.Json.JsonPicShowList;
import com.daltetia.Portal.originapp.adapter.PicShowAdapter;
import com.daltetia.Portal.originapp.widget.DragChangeViewDefault;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * 图片的显示
 */

public class PicShowAct extends MActivity {
	private DragChangeViewDefault mDragChangeView;
	String keyword = "";
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.picshow_act);
		keyword=getIntent().getStringExtra("keyword");
		mDragChangeView = (DragChangeViewDefault) findViewById(R.defaults.defautdragchangeviews);
		mDragChangeView.setAutoMove(false);
		mDragChangeView.setNoCurrIcon(R.drawable.image_nocurr);
		mDragChangeView.setCurrIcon(R.drawable.image_curr);
		mDragChangeView.setMoveIcon(R.drawable.image_curr);
		mDragChangeView.setRadius(7);
		mDragChangeView.setGone();
		dataLoad();
	}
	@Override
	public void dataLoad(int[] param) {
		loadData(new Updateone[] { new Updateone2json("XiangCe", new String[][] {
				{ "UType", "Photo" }, { "KeyWord", keyword },
				{ "Method", "GetPhoto" } }) });
	}

	@Override
	public void disposeMessage(Son s) throws Exception {
		// Only a "XiangCe" reply with a body is handled. Each such reply replaces the view's
		// adapter with a new one over its tickets.
		if (s.build != null && s.mgetmethod.equals("XiangCe")) {
			JsonPicShowList build=(JsonPicShowList) s.build;
			PicShowAdapter adapter = new PicShowAdapter(this,
					build.tickets);
			mDragChangeView.setAdapter(adapter);
		}
	}
}
