/*
 * Shows paged trade-lead search results on top of the MActivity base class. create reads the
 * method, type and keyword extras and starts the PageListView at page 1. Each page request stores
 * the page number and calls dataLoad, which sends a "GetTreadLeadByType" request. disposeMessage
 * then appends each parsed page as its own adapter. Pull-to-refresh and a category choice
 * delivered to disposeMsg both call reload on the list.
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
import com.daltetia.Portal.originapp.Json.JsonBusinessList;
import com.daltetia.Portal.originapp.adapter.BusinessListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

/**
 * 求购商中求购结果的Activity
 * 
 */
public class SearchBusinessResultAct1 extends MActivity {
	String Method, SearchType, Keyword;
	String mhid = "";
	String typeid = "0";
	ImageView back,choose;
	TextView title;
	PullReloadView prv;
	String method = "";

	private int window_width;
	private String data[] = { "全部", "供应", "求购" };

	private String feileiids[] = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.searchbusinessresult1);
		setId("HomeBusiness1Activity");
		Method = getIntent().getStringExtra("Method");
		SearchType = getIntent().getStringExtra("SearchType");
		// Same mapping as the search screens use: the "全部" option is sent as type "0".
		if(SearchType.equals("全部")){
			SearchType = "0";
		}
		Keyword = getIntent().getStringExtra("Keyword");
		initview();
		prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mlistview.reload();
			}
		});
		// The list passes in the page it wants; storing it in mPage lets dataLoad put it into the
		// request's pageindex.
		mlistview.setLoadData(new PageListView.PageRun() {
			@Override
			public void run(int page) {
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
		choose = (ImageView) findViewById(R.id.choose);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void disposeMsg(int what, Object data) {
		super.disposeMsg(what, data);
		// 选择分类
		if (what == 0) {
			String result = (String) data;
			title.setText(result);
			// 对F类赋值
			F.title3 = result;
			// 选择了分类后，改变了typeid
			if(result.equals("全部")){
				typeid = "0";
			}else{
				typeid = result;
			}
			SearchType = typeid;
			// 再次加载请求
			mlistview.reload();
		}
	}

	private PageListView mlistview;
	private int mPage = 1;

	/**
	 * Page size sent to the server; disposeMessage compares against a literal 10, so the two must
	 * be changed together.
	 */
	String pagesize="10";
	@Override
	public void dataLoad(int[] tags) {
		switch (tags[0]) {
		case 1:
			// Tag 1 is the only request; every value is sent as a string, so page 3 becomes
			// pageindex "3".
			this.loadData(new Updateone[] { new Updateone2json("GetTreadLeadByType", new String[][] {
					{ "UType", "Search" },
					{"MHID",Constant.MHID},
					{"Method", Method},
					{"SearchType", SearchType},
					{"Keyword",Keyword},
					{"pagesize",pagesize},
					{"pageindex", mPage + "" } }) });
			break;
		
		}
	}

	@Override
	public void disposeMessage(Son mson) throws Exception {
		// Only responses for this method that carry a parsed body are used; any other response
		// skips straight to refreshComplete.
		if (mson.build != null && mson.mgetmethod.equals("GetTreadLeadByType")) {
			JsonBusinessList jsonBusinessList = (JsonBusinessList) mson.build;
			if (jsonBusinessList.newslist.size() > 0) {
				BusinessListAdapter fenlei = new BusinessListAdapter(this,
						jsonBusinessList.newslist);
				mlistview.addData(fenlei);
			}
			// A short page ends paging: with pagesize 10, a page of 7 rows is treated as the last
			// one, and an empty page adds nothing and also ends paging.
			if (jsonBusinessList.newslist.size() < 10) {
				mlistview.endPage();
			}
		}
		// Runs after every response handled here, matched or not, so the pull indicator is stopped
		// each time.
		prv.refreshComplete();
	}
}
