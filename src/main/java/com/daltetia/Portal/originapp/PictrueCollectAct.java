/*
 * Lists photo albums one page at a time from "TuJi" requests. The PageListView calls PageRun with
 * each page number; run stores it in mPage and then calls dataLoad, which sends the request.
 * disposeMessage appends each non-empty reply to the list as a new TuJiListAdapter and ends paging
 * once a reply holds fewer than 10 rows. Pull-to-refresh restarts the list through reload.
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
import com.daltetia.Portal.originapp.Json.JsonTuJiList;
import com.daltetia.Portal.originapp.adapter.TuJiListAdapter;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class PictrueCollectAct extends MActivity {
	PullReloadView prv;
	private PageListView mlistview;
	ImageView back;
	TextView title;
	String mhid = "";
	String typeid = "0";
	String method = "";
	/**
	 * The page requested next. PageRun sets it just before each dataLoad call, and it is sent as
	 * pageindex.
	 */
	private int mPage = 1;
	String pagesize = "10";

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.homebusiness2);
		initview();
			prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					mlistview.reload();
				}
			});
			mlistview
					.setLoadData(new PageListView.PageRun() {
						@Override
						public void run(int page) {
							// 记录页码并加载该页数据
							mPage = page;
							dataLoad(new int[] { 1 });
						}
					});
			mlistview.setLoadView(new FootLoadingShow(this));
			// Starts the list at page 1, which leads to the first request.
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
				PictrueCollectAct.this.finish();
			}
		});
	}

	@Override
	public void dataLoad(int[] param) {
		// Only code 1 sends a request; every other code does nothing.
		switch (param[0]) {
		case 1:
			// Fixed MHID 161, 10 rows per page.
			loadData(new Updateone[] { new Updateone2json("TuJi",
					new String[][] { { "UType", "Photo" }, { "MHID", "161" },{ "Method", "GetPhotoType"},
							{ "pagesize", pagesize },
							{ "pageindex", mPage + "" } }) });
			break;

		default:
			break;
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build != null && son.mgetmethod.equals("TuJi")) {
			JsonTuJiList e = (JsonTuJiList) son.build;
			// An empty page adds no adapter.
			if (e.tickets.size() > 0) {
				TuJiListAdapter adapter = new TuJiListAdapter(this,
						e.tickets);
				mlistview.addData(adapter);
			}
			 // 10 matches pagesize. A reply of 7 rows ends paging, while 10 rows lets the next
			 // page load.
			 if (e.tickets.size() < 10) {
			 mlistview.endPage();
			 }
		}
		// Runs after every reply, including other methods and null bodies, so the pull indicator
		// always stops.
		prv.refreshComplete();
	}
}
