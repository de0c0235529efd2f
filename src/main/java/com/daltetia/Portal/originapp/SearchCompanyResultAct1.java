/*
 * Shows a paged company search list fetched from the server with the "GetYellow" request. The
 * PageListView asks for a page through PageRun, which stores the page number in mPage and calls
 * dataLoad. dataLoad sends the request with the search values taken from the intent.
 * disposeMessage wraps each parsed JsonYellowList in a YellowListAdapter, appends it to the list
 * and ends paging on a short page. Pull-to-refresh and a code-100 message both call reload on the
 * list.
 */
package com.daltetia.Portal.originapp;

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
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.adapter.YellowListAdapter;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchCompanyResultAct1 extends MActivity{
	String Method;
	String SearchType;
	SimpleAdapter list_set_adapter; 
	PullReloadView prv;
	DatabaseHandler db;
	GetFunctions getFunction;
	TextView title;
	private int window_width;
	private String[] data = null;
	private String[] feileiids = null;
	String typeid = "0";
	String Keyword;
	int list_flag;
	int mPage = 1;
	/**
	 * Page size sent with every request; the end-of-data test in disposeMessage uses its own
	 * threshold of 8.
	 */
	String pagesize = "10";
	private PageListView mlistview;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchcompanyresult1);
		setId("SearchCompanyResultAct1");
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
			public void run(int Page) {
				// mPage must be set before dataLoad, which copies it into the "pageindex"
				// parameter.
				mPage = Page;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		// Code 0 re-sends the request for the current mPage.
		if (what == 0) {
			dataLoad(new int[] { 1 });
		}
		// Code 100 carries a String array: element 0 is the label for the title and F.title2, and
		// element 1 is the type id, which replaces SearchType before the reload.
		if (what == 100) {
			String s[] = (String[]) obj;
			title.setText(s[0]);
			F.title2 = s[0];
			typeid = s[1];
			SearchType = typeid;
			mlistview.reload();
		}
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		mlistview = (PageListView) findViewById(R.defaults.list);
		prv = (PullReloadView)findViewById(R.defaults.pullReloadView);
	}

	@Override
	public void dataLoad(int... nu) {
		switch (nu[0]) {
		case 1:
			// Logged-in users also send LoginId, UserName and UserPass from Constant; otherwise
			// only the search and paging values go out.
			if (db.isLogin()) {
				loadData(new Updateone[] { new Updateone2json(
						"GetYellow",
						new String[][] { { "UType", "Search" }, { "MHID", Constant.MHID }, 
								{ "Method", Method }, { "SearchType", SearchType },  
								{"Keyword",Keyword},
								{ "LoginId", Constant.LoginId },	{ "UserName", Constant.UserName },
								{ "pagesize", pagesize }, { "pageindex", mPage + "" },
								{ "UserPass", Constant.UserPass } }) });
			} else {
				loadData(new Updateone[] { new Updateone2json(
						"GetYellow",
						new String[][] { { "UType", "Search" }, { "MHID", Constant.MHID }, 
								{ "Method", Method }, { "SearchType", SearchType }, 
								{ "pagesize", pagesize }, { "pageindex", mPage + "" }, 
								{"Keyword",Keyword}}) });
			}
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build == null) {
		} else {
			if (son.mgetmethod.equals("GetYellow")) {
				JsonYellowList build = (JsonYellowList) son.build;
				YellowListAdapter adapter = new YellowListAdapter(this, build.yellowlist);
				mlistview.addData(adapter);
				// With pagesize 10, a page of 10 rows keeps paging open and a page of 7 rows ends
				// it.
				if (build.yellowlist.size()<8) {
					mlistview.endPage();
				}
			}
		}
		// Runs whether or not a result was parsed, so the pull indicator stops even when son.build
		// is null.
		prv.refreshComplete();
	}
	public void main_back(View v){
		Intent dataIntent = new Intent();
		this.setResult(RESULT_OK, dataIntent);
		finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
