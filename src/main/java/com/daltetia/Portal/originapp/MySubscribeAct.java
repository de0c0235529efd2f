/*
 * Lists the user's subscriptions from the GetSubscribe request. Loading happens on create, on
 * pull-to-refresh, and when disposeMsg receives what 0. Each reply replaces the list adapter with
 * a new one built from yellowlist. The pull indicator is reset after every reply.
 */
package com.daltetia.Portal.originapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.adapter.SubscribeListAdapter;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.utils.Collect;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;

public class MySubscribeAct extends MActivity {
	GetFunctions getFunction;
	Toast toast;
	String UType;
	String right_tag;
	ViewSwitcher viewSwitcher;
	private LinearLayout layout_left;
	private PageListView listView;
	private PullReloadView prv;
	private List<Collect> list = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.my_subscribe);
		getFunction = new GetFunctions();
		setId("MySubscribeAct");
		initViews();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				dataLoad(0);
			}
		});
		dataLoad(0);
	}

	@Override
	public void disposeMsg(int what, Object value) {
		super.disposeMsg(what, value);
		// Code 0 triggers a reload. Other codes are only passed to the superclass.
		if (what == 0) {
			dataLoad(0);
		}

	}

	private void initViews() {
		layout_left = (LinearLayout) findViewById(R.id.layout_left);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_tab_topic);
		listView = (PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
	}

	@Override
	public void dataLoad(int... what) {
		switch (what[0]) {
		case 0:
			loadData(new Updateone2json("GetSubscribe", new String[][] {
					{ "UType", "Center" }, { "MHID", Constant.MHID },
					{ "Method", "GetSubscribe" },
					{ "LoginId", Constant.LoginId },
					{ "UserName", Constant.UserName },
					{ "UserPass", Constant.UserPass } }));
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetSubscribe")) {
			// The old adapter is removed and a new one is built on each reply, so a refresh
			// replaces the whole list rather than appending to it.
			listView.setAdapter(null);
			JsonYellowList jsonSubscribe = (JsonYellowList) son.build;
			SubscribeListAdapter subscribeListAdapter = new SubscribeListAdapter(
					this, jsonSubscribe.yellowlist);
			listView.setAdapter(subscribeListAdapter);

		}
		// This runs for every reply, including a null build, so the pull-to-refresh indicator
		// always stops.
		prv.refreshComplete();
	}

	private void showTextToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void home_back(View v) {
		setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}

}
