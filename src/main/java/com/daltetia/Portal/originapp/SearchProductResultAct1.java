/*
 * Shows paged product search results through the MActivity loading framework. create reads Method,
 * SearchType and Keyword from the intent. The list's page callback then stores the page number in
 * mPage and calls dataLoad, which sends a GetMaleger search request. disposeMessage adds each
 * returned page to the list as a ProductListAdapter. Pull-to-reload and a type-100 message both
 * reload the list; the type-100 message first swaps in a new category taken from its payload.
 */
package com.daltetia.Portal.originapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonProductchildlist;
import com.daltetia.Portal.originapp.adapter.ProductListAdapter;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchProductResultAct1 extends MActivity {
	private PageListView mlistview;
	SimpleAdapter list_set_adapter;
	PullReloadView prv;
	DatabaseHandler db;
	GetFunctions getFunction;
	private int window_width;
	int mPage = 1;
	String Method;
	String SearchType;
	String Keyword;
	TextView title;
	private String[] data = null;
	private String[] feileiids = null;
	String typeid = "0";
	String pagesize = "10";
	int list_flag;

	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.searchcompanyresult1);
		this.setId("SearchProductResultAct1");
		list_flag = -1;
		window_width = getWindowManager().getDefaultDisplay().getWidth();
		db = new DatabaseHandler(getApplicationContext());
		getFunction = new GetFunctions();
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		initViews();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int nowPage) {
				mPage = nowPage;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}

	@Override
	public void disposeMsg(int type, Object obj) {
		super.disposeMsg(type, obj);
		// Message type 0 requests the page held in mPage again without resetting it.
		if (type == 0) {
			dataLoad(new int[] { 1 });
		}
		// Type 100 carries a two-string array with the display title at index 0 and the category
		// id at index 1.
		if (type == 100) {
			String s[] = (String[]) obj;
			title.setText(s[0]);
			F.title2 = s[0];

			// The new typeid is stored, and searched as the category, before the list reloads.
			typeid = s[1];
			SearchType = typeid;
			mlistview.reload();

		}
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		mlistview = (PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
	}

	@Override
	public void dataLoad(int[] is) {
		switch (is[0]) {
		case 1:
			// Logged-in users send the same search plus LoginId, UserName and UserPass from
			// Constant; otherwise only the search fields are sent. pageindex is mPage as a string,
			// so page 3 sends "3".
			if (db.isLogin()) {
				this.loadData(new Updateone[] { new Updateone2json("GetMaleger",
						new String[][] {
								{ "UType", "Search" },
								{ "MHID", Constant.MHID },
								{ "Method", Method },
								{ "SearchType", SearchType },
								{ "Keyword", Keyword },
								{ "LoginId", Constant.LoginId },
								{ "UserName", Constant.UserName },
								{ "pagesize", pagesize },
								{ "pageindex", "" + mPage },
								{ "UserPass", Constant.UserPass }

						}) });
			} else {
				this.loadData(new Updateone[] { new Updateone2json("GetMaleger",
						new String[][] { { "UType", "Search" },
								{ "MHID", Constant.MHID },
								{ "Method", Method },
								{ "SearchType", SearchType },
								{ "pagesize", pagesize },
								{ "pageindex", "" + mPage },
								{ "Keyword", Keyword } }) });

			}

			break;

		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// Only a reply to the GetMaleger request that has a parsed build is handled; any other
		// reply just ends the pull refresh below.
		if (son.build != null && son.mgetmethod.equals("GetMaleger")) {
			JsonProductchildlist build = ((JsonProductchildlist) son.build);

			ProductListAdapter adapter = new ProductListAdapter(this,
					build.yellowlist);
			mlistview.addData(adapter);
			// Fewer than 8 entries ends paging: a page of 7 stops further loads, while a page of 8
			// to 10 leaves paging open.
			if (build.yellowlist.size() < 8) {
				mlistview.endPage();
			}

		}
		// Runs for handled and unhandled replies alike, so the pull-to-reload indicator is cleared
		// after each reply.
		prv.refreshComplete();
	}

	/**
	 * Back handler that returns RESULT_OK with an empty intent and finishes with the zoom-right
	 * transition.
	 */
	public void main_back(View view) {
		Intent intent = new Intent();
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);

	}

}
