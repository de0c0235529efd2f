/*
 * Lists recruitment search results page by page. create reads Method and Keyword from the intent,
 * and the list's page callback then stores the page number and calls dataLoad. dataLoad sends a
 * GetRecruitByType search request with pagesize 10. disposeMessage adds each non-empty page to the
 * list through a ZhaopingListAdapter and ends paging on a short page, and pulling down reloads the
 * list.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp.adapter.ZhaopingListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchRecruitResultAct1 extends MActivity {
	private PageListView mlistview;
	PullReloadView prv;
	ImageView choose;
	ImageView back;
	TextView title;
	private int window_width;
	String mhid = "";
	String typeid = "0";
	String method = "";
	private String[] data = { "全部", "供应", "求购" };
	private String[] feileiids = null;
	private int mPage = 1;
	String Method;

	String Keyword;
	String pagesize = "10";
	@Override
	protected void create(Bundle savedInstanceState) {
		this.setContentView(R.layout.searchrecruiresult1);
		initview();

		// Read before paging starts, so that page requests carry the intent's Method and Keyword.
		Method = getIntent().getStringExtra("Method");

		Keyword = getIntent().getStringExtra("Keyword");
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});

		mlistview.setLoadData(new PageListView.PageRun() {

			@Override
			public void run(int nowPage) {
				// mPage must be set before dataLoad, which sends it as pageindex.
				mPage = nowPage;
				dataLoad(new int[] { 1 });
			}
		});
		mlistview.setLoadView(new FootLoadingShow(this));
		mlistview.start(1);
		dataLoad(new int[] { 0 });
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);

		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		// The back image only finishes the activity and sets no result.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void dataLoad(int[] is) {
		// Only selector 1 sends a request; other values, such as the 0 passed at the end of
		// create, do nothing.
		switch (is[0]) {
		case 1:

			this.loadData(new Updateone[] { new Updateone2json("GetRecruitByType",
					new String[][] {
							{ "UType", "Search" },
							{ "MHID", Constant.MHID },
							{ "Method", Method },
							{ "Keyword", Keyword },
							{ "pagesize",  pagesize },
							{ "pageindex",  "" + mPage }

					}) });

			break;

		}

	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("GetRecruitByType")) {
			JsonZhaoPingList build = ((JsonZhaoPingList) son.build);
			// An empty page adds nothing to the list.
			if (build.newslist.size() > 0) {
				ZhaopingListAdapter adapter = new ZhaopingListAdapter(this,
						build.newslist);
				mlistview.addData(adapter);
			}

			// A page shorter than the pagesize of 10 ends paging: 10 entries keep loading, while 9
			// or 0 stop it.
			if (build.newslist.size() < 10) {
				mlistview.endPage();
			}

		}
		// Cleared for every reply, matched or not, so the pull indicator does not stay shown.
		prv.refreshComplete();
	}
}
