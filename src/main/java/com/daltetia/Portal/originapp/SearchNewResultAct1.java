/*
 * Shows paged news search results for the Method, SearchType and Keyword passed in the intent. The
 * list asks for a page through PageRun, which records it in mPage and calls dataLoad, and dataLoad
 * sends a GetNewsByType request carrying the search values, page size and that page index.
 * disposeMessage takes the parsed reply, appends its rows and ends paging on a short page.
 * Pull-to-refresh and a category pick in disposeMsg both reload the list.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonNewsList;
import com.daltetia.Portal.originapp.adapter.NewListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchNewResultAct1 extends MActivity {

	PullReloadView prv;
	private PageListView mlistview;
	String SearchType, Method, Keyword;// 得到上个页面传递来的搜索参数
	ImageView back;
	TextView title;
	NewListAdapter adapter;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchnewresult1);
		setId("IndustryNewAct");
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		Keyword = getIntent().getStringExtra("Keyword");
		initview();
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
		mlistview.start(1);
	}

	public void initview() {
		title = (TextView) findViewById(R.id.title);
		prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
		mlistview = (PageListView) findViewById(R.defaults.list);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void dataLoad(int[] params) {
		// Only code 1 is handled; any other code sends no request.
		switch (params[0]) {
		case 1:
			loadData(new Updateone[] { new Updateone2json("GetNewsByType",
					new String[][] { { "UType", "Search" },
							{ "MHID", Constant.MHID },
							{"Method", Method},
							{"SearchType", SearchType}, {"pagesize", pagesize},
							{"pageindex", mPage + ""},{"Keyword",Keyword}}) });
			break;
		}
	}

	private int mPage = 1;
	String mhid = "";
	/**
	 * Sent as text in the request; disposeMessage compares row counts against the same number 8.
	 */
	String pagesize = "8";
	
	
	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null) if (son.mgetmethod.equals("GetNewsByType")) {
			JsonNewsList jol = (JsonNewsList) son.build;
			// An empty page appends no adapter.
			if (jol.newslist.size() > 0) {
				adapter = new NewListAdapter(this, jol.newslist);
				mlistview.addData(adapter);
			}
			// A page shorter than 8 rows is taken as the last: 5 rows are added, then endPage
			// stops further loading.
			if (jol.newslist.size() < 8) {
				mlistview.endPage();
			}
		}
		// Runs for every reply, including a null build or another method, so the pull indicator is
		// always released.
		prv.refreshComplete();
	}

	@Override
	public void disposeMsg(int id, Object msg) {
		super.disposeMsg(id, msg);
		// Message 0 carries a name and id; "全部" maps to type 0, any other name uses res[1] as the
		// new search type before the reload.
		if (id == 0) {
			String[] res = (String[]) msg;
			title.setText(res[0]);
			// 给栏目分类框上面的标题赋值
			F.title1 = res[0];
			if (res[0].equals("全部")) {
				typeid = "0";
			} else
				typeid = res[1];
			SearchType = typeid;
			// 点击弹出框中的行业赋值
			mlistview.reload();
			// 更新列表内容
		}
	}

	String typeid = "0";// 栏目分类ID
	String method = "";
}
