/*
 * Shows a paged list of recommended yellow-page entries. The PageListView asks for each page
 * through PageRun, which saves the page number and calls dataLoad(1). That sends GetYellowByType
 * with Recommend 1, TypeId "0" and a page size of 10, and adds login credentials when a user is
 * signed in. disposeMessage appends each reply as its own adapter and stops paging on a short
 * page, while pull-to-refresh reloads from the start.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.adapter.YellowListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class TuiJianQY extends MActivity {
	TextView title;

	PullReloadView prv;

	private PageListView mlistview;

	int mPage = 1;

	String typeid="0";
	String pagesize="10";
	DatabaseHandler db;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.tuijianqy);
		setId("TuiJianQY");
		db = new DatabaseHandler(getApplicationContext());
		initViews();

		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int page) {
				// mPage must be set before dataLoad, because the request reads it as pageindex.
				mPage = page;
				dataLoad(new int[] { 1 });
			}

		});
		mlistview.setLoadView(new FootLoadingShow(this));
		// Begins paging at page 1, which reaches dataLoad through the PageRun above.
		mlistview.start(1);
	}

	private void initViews() {
		title = (TextView) findViewById(R.id.title);
		mlistview=(PageListView)findViewById(R.defaults.list);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
	}

	@Override
	public void dataLoad(int[] is) {
		switch (is[0]) {
		case 1:
			// Signed-in requests add LoginId, UserName and UserPass; both branches otherwise send
			// the same parameters.
			if (db.isLogin()){
				loadData(new Updateone[] { new Updateone2json("GetYellow", new String[][] {
					{ "UType", "Yellow" },{ "MHID", Constant.MHID }, {"Method", "GetYellowByType" }, {"MemberId", Constant.MHID },
					{ "TypeId", typeid },
					{ "LoginId", Constant.LoginId },{ "UserName", Constant.UserName }, 
					{ "pagesize", pagesize },  { "pageindex", mPage+"" },
					{ "UserPass", Constant.UserPass }, {"Recommend","1"}  
					}) });
		     }else{
					loadData(new Updateone[] { new Updateone2json("GetYellow", new String[][] {
						{ "UType", "Yellow" },{ "MHID", Constant.MHID }, {"Method", "GetYellowByType" }, {"MemberId", Constant.MHID },
						{ "pagesize", pagesize },  { "pageindex", mPage+"" },
						{ "TypeId", typeid }, {"Recommend","1"}
						}) });
		     }		
			break;
		}
	}

	@Override
	public void disposeMessage(Son s) throws Exception {
		if (s.build!=null) {
			if (s.mgetmethod.equals("GetYellow")) {
				JsonYellowList build = (JsonYellowList) s.build;
				YellowListAdapter adapter = new YellowListAdapter(this,
						build.yellowlist);
				mlistview.addData(adapter);
				// Paging ends when a reply holds fewer than 8 entries; a full page of 10 asks for
				// the next one, while 7 calls endPage.
				if (build.yellowlist.size() < 8)
					mlistview.endPage();
			}
		}
		// Runs after every reply, even one with a null build, so the pull-to-refresh indicator
		// always stops.
		prv.refreshComplete();
	}

	public void main_back(View v) {
		// Returns RESULT_OK with an empty intent, then closes with the zoom-right transition.
		this.setResult(RESULT_OK, new Intent());
		this.finish();
		overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
	}
}
