/*
 * Shows a paged list of recommended software with pull-to-refresh. PageListView drives the paging:
 * start(1) and each later page call run, which stores the page in mPage and then calls dataLoad,
 * so mPage is set before the request is built. disposeMessage adds each non-empty page through a
 * new SoftListAdapter and ends paging on a short page. Every reply ends the pull-refresh state.
 */
package com.daltetia.Portal.originapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonSoftRecomend;
import com.daltetia.Portal.originapp.adapter.SoftListAdapter;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class SoftRecomedAct extends MActivity {
    PullReloadView prv;
    PageListView mlistview;

    TextView title;
    ImageView back;

    /**
     * Sent as the page size; kept as a String because the request parameters are a String array.
     */
    String pagesize = "10";
    int mPage = 1;
    SoftListAdapter adapter;
    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.softrecomend);
        initView();




        // A pull passes control to PageListView.reload, which loads pages through the PageRun set
        // below.
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mlistview.reload();
            }
        });
        mlistview.setLoadData(new PageListView.PageRun() {

            @Override
            public void run(int page) {
                mPage = page;
                dataLoad();

            }
        });
        mlistview.setLoadView(new FootLoadingShow(this));
        mlistview.start(1);
    }


    void initView() {

        title = (TextView) findViewById(R.id.title);
        mlistview = (PageListView) findViewById(R.defaults.list);
        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });



    }


    @Override
    public void dataLoad(int... page) {
        // mPage + "" turns the page number into text; "SoftRecomend" is the name that
        // disposeMessage checks.
        loadData(new Updateone2json("SoftRecomend", new String[][]{{"pagesize", pagesize}, {"pageindex", mPage + ""}}));
    }


    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build != null && (son.mgetmethod.equals("SoftRecomend"))) {
            JsonSoftRecomend data3 = (JsonSoftRecomend) son.build;

            if(data3.newslist.size()>0){
                adapter=new SoftListAdapter(this,data3.newslist);
                mlistview.addData(adapter);
            }
            // The cutoff is 8, not the page size of 10: a page of 10 items keeps paging, while a
            // page of 7, 5 or 0 items calls endPage.
            if(data3.newslist.size()<8){
                mlistview.endPage();
            }


        }
        // Placed outside the if, so the refresh indicator stops even for a reply with no parsed
        // body or a different method name.
        prv.refreshComplete();
    }


}
