/*
 * Shows exhibition search results as a paged list, using the criteria extras sent by
 * SearchExhibitionAct. Each page request from PageListView stores the page number in mPage and
 * calls dataLoad with code 1. That call sends a "GetShowByType" request built from the criteria,
 * pagesize and mPage. disposeMessage takes the parsed JsonShowist, adds an adapter for each
 * non-empty page and ends paging on a short page. Pull-to-refresh reloads the list.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonShowist;
import com.daltetia.Portal.originapp.adapter.ShowListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SearchExhibitionAct1 extends MActivity {
 TextView title;
 ImageView back, choose;
 PullReloadView prv;
 private PageListView mlistview;
 String mhid = "";
 String typeid = "0";
 String method = "";
 private String[] data = { "全部", "供应", "求购" };
 private String[] feileiids = null;
 private int mPage = 1;
 private int window_width;
 /**
  * Must match the 10 that disposeMessage compares against; if they differ, paging ends early or
  * never ends.
  */
 String pagesize="10";
 String Method,SearchType,Keyword,StartDate,EndDate;
 @Override
 protected void create(Bundle savedInstanceState) {
  setContentView(R.layout.searchexhibition);
  initview();
  // Extras are read as strings; any missing one is null and is sent that way.
  Method = this.getIntent().getStringExtra("Method");
  SearchType = this.getIntent().getStringExtra("SearchType");
  Keyword= this.getIntent().getStringExtra("Keyword");
  StartDate= this.getIntent().getStringExtra("StartDate");
  EndDate= this.getIntent().getStringExtra("EndDate");
  prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
   @Override
   public void onRefresh() {
    mlistview.reload();
   }
  });
  mlistview.setLoadData(new PageListView.PageRun() {
   @Override
   public void run(int pg) {
    // mPage is set before dataLoad, which reads it when it builds the pageindex parameter.
    mPage = pg;
    dataLoad(new int[] { 1 });
   }
  });
  mlistview.setLoadView(new FootLoadingShow(this));
  mlistview.start(1);
  // Code 0 matches no case in dataLoad, so this call sends no request.
  dataLoad(new int[] { 0 });

 }
 public void initview() {
  title = (TextView) findViewById(R.id.title);
  prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
  mlistview = (PageListView) findViewById(R.defaults.list);
  back = (ImageView) findViewById(R.id.back);
  choose = (ImageView) findViewById(R.id.choose);
  RelativeLayout layout_top = (RelativeLayout) findViewById(R.id.layout_top);
  layout_top.setVisibility(View.VISIBLE);
  back.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });
  }
 @Override
 public void dataLoad(int[] what) {
  switch (what[0]) {
  case 1:
   loadData(new Updateone[] { new Updateone2json(
     "GetShowByType",new String[][] { { "UType", "Search" }, { "MHID", Constant.MHID },{ "Method", Method },{ "Keyword", Keyword },{ "StartDate", StartDate },{ "EndDate", EndDate},{ "SearchType", SearchType},
     { "pagesize", pagesize },
     { "pageindex", mPage + "" }}) });
   break;
  }
 }
 @Override
 public void disposeMessage(Son son) throws Exception {
  if (son.build != null&&son.mgetmethod.equals("GetShowByType")) {
   JsonShowist j = (JsonShowist) son.build;
   // Each non-empty page gets its own adapter, added to the list through addData.
   if (j.newslist.size() > 0) {
    ShowListAdapter adp = new ShowListAdapter(this, j.newslist);
    mlistview.addData(adp);
   }
   // A page with fewer than 10 items, for example 7, is treated as the last one.
   if (j.newslist.size() < 10)
    mlistview.endPage();
  }
  // Runs for every message, including ones with a null build or another method name, so the pull
  // indicator always stops.
  prv.refreshComplete();
 }
}
