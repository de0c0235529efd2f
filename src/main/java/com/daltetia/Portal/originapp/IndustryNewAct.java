/*
 * Shows a paged news list for a category picked from a side panel, with an auto-moving picture
 * carousel and four header images above the list. create links pull-to-refresh to
 * mlistview.reload, and the PageListView's page callback stores the page number and calls dataLoad
 * type 1, while dataLoad type 0 requests the carousel once at start. Replies reach disposeMessage,
 * which routes on the request method name into the carousel adapter, the header images or a new
 * list page, then ends the refresh. The panel moves by changing the left layout's leftMargin
 * between 0 and -MAX_WIDTH, by dragging choose or by AsynMove stepping SPEED pixels at a time.
 * typeid is shared state: the panel list and disposeMsg change it, and the next reload sends it as
 * TypeId.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonNewsList;
import com.daltetia.Portal.originapp.Json.JsonPicList;
import com.daltetia.Portal.originapp.adapter.NewListAdapter;
import com.daltetia.Portal.originapp.adapter.PicAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.DragChangeViewDefault;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class IndustryNewAct extends MActivity implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    ImageView back, choose;
    PullReloadView prv;
    NewListAdapter adapter;
    LinearLayout left, right, linear;
    ListView lv_set;
    TextView title;

    MImageView img1, img2, img3, img4;

    String mhid = "";
    String typeid = "0";
    String method = "";

    private boolean hasMeasured = false;// 判断MAX_WIDTH与width是否已经获取到
    private int MAX_WIDTH = 0;// 右边的view的宽
    private int window_width;// 屏幕宽
    private float mScrollX;// 手指滑动距离
    /**
     * Pixels moved per AsynMove step and also the sleep in milliseconds between steps; its sign
     * picks the direction.
     */
    private static final int SPEED = 30;
    private GestureDetector mGestureDetector;
    private boolean isScrolling = false; // 在拖动状态
    private String TAG = "jj";
    private String[] data = null;
    /**
     * Read by the same position as data when a panel row is clicked, so both arrays must line up.
     */
    private String[] feileiids = null;
    private PageListView mlistview;
    /**
     * One-based page index sent as pageindex; the PageRun callback sets it just before each type 1
     * load.
     */
    private int mPage = 1;
    /**
     * disposeMessage treats fewer than 8 returned items as the last page, so that check must
     * change along with this value.
     */
    String pagesize = "8";
    String sid = "";
    private DragChangeViewDefault mDragChangeView;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.industrynew);
        setId("IndustryNewAct");
        initview();
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload restarts paging, and PageListView then calls the PageRun below, which
                // fetches the page with the current typeid.
                mlistview.reload();
            }
        });

        mlistview.setLoadData(new PageListView.PageRun() {

            @Override
            public void run(int page) {
                mPage = page;
                dataLoad(new int[]{1});
            }
        });
        mlistview.setLoadView(new FootLoadingShow(this));
        // start(1) drives the list through the PageRun, while the carousel needs its own type 0
        // request that is sent only here.
        mlistview.start(1);
        dataLoad(new int[]{0});
    }

    public void initview() {
        title = (TextView) findViewById(R.id.title);
        mDragChangeView=(DragChangeViewDefault) findViewById(R.defaults.defautdragchangeviews);
        // Carousel set to move on its own, with separate icons for the current and other positions
        // and an indicator radius of 7.
        mDragChangeView.setAutoMove(true);
        mDragChangeView.setNoCurrIcon(R.drawable.image_nocurr);
        mDragChangeView.setCurrIcon(R.drawable.image_curr);
        mDragChangeView.setMoveIcon(R.drawable.image_curr);
        mDragChangeView.setRadius(7);	
        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
        mlistview = (PageListView) findViewById(R.defaults.list);
        back = (ImageView) findViewById(R.id.back);
        choose = (ImageView) findViewById(R.id.choose);
        left = (LinearLayout) this.findViewById(R.id.layout_left);
        right = (LinearLayout) this.findViewById(R.id.layout_right);
        lv_set = (ListView) this.findViewById(R.id.lv_set);

        // Header is inflated without a parent and added to mlistview, so the four images scroll
        // with the news rows.
        View head_v = LayoutInflater.from(getApplication()).inflate(
                R.layout.listviewhead, null);
        linear = (LinearLayout) head_v.findViewById(R.id.linear);
        img1 = (MImageView) head_v.findViewById(R.id.img1);
        img2 = (MImageView) head_v.findViewById(R.id.img2);
        img3 = (MImageView) head_v.findViewById(R.id.img3);
        img4 = (MImageView) head_v.findViewById(R.id.img4);
        mlistview.addHeaderView(head_v);
        img1.setOnClickListener(new onclicker());
        img2.setOnClickListener(new onclicker());
        img3.setOnClickListener(new onclicker());
        img4.setOnClickListener(new onclicker());

        back.setOnClickListener(new onclicker());
        lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // A positive SPEED moves the margin back toward 0; title and typeid are set before
                // reload so the new first page is fetched for the chosen category.
                new AsynMove().execute(SPEED);

                title.setText(data[position]);
                typeid = feileiids[position];
                mlistview.reload();
            }
        });
        choose.setOnTouchListener(this);
        // Long press is turned off, so touches on choose come out only as down, tap and scroll
        // events, handled below.
        mGestureDetector = new GestureDetector(this);
        mGestureDetector.setIsLongpressEnabled(false);
        getMAX_WIDTH();
    }

    @Override
    public void disposeMsg(int what, Object msgobj) {
        super.disposeMsg(what, msgobj);
        // A what of 0 carries a String array of name and id; the name "全部" maps to typeid "0", any
        // other name uses item[1], and the list reloads for that category.
        if (what == 0) {
            String[] item = (String[]) msgobj;
            title.setText(item[0]);
            F.title1=item[0];
            if (item[0].equals("全部")) {
                typeid = "0";

            } else {
                typeid = item[1];

            }
            mlistview.reload();

        }
    }

    @Override
    public void dataLoad(int[] types) {
        // types[0] picks the request: 0 carousel, 1 a news page, 2 a click record. The first
        // Updateone2json argument is the name that disposeMessage compares with son.mgetmethod.
        switch (types[0]) {
            case 0:
                loadData(new Updateone[]{new Updateone2json(
                        "GetPic",
                        new String[][]{{"UType", "Adver"},
                                {"MHID", Constant.MHID},
                                {"Method", "NewAd"}})});

                break;
            case 1:
                // For example typeid "0" and mPage 2 send TypeId=0, pagesize=8, pageindex=2.
                loadData(new Updateone[]{new Updateone2json("GetNewsByType",
                        new String[][]{{"UType", "News"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetNewsByType"}, {"TypeId", typeid},
                                {"pagesize", pagesize},
                                {"pageindex", "" + mPage}})});
                break;
            case 2:
                // Uses whatever sid holds when the load is made.
                loadData(new Updateone[]{new Updateone2json("SetClick",
                        new String[][]{{"UType", "News"}, {"Sid", sid},
                                {"Method", "SetClick"}})});
                break;
        }


    }

    @Override
    public void disposeMessage(Son son) throws Exception {

        // Fills up to four header images in list order, tagging each with its news id; with fewer
        // items the remaining images keep their earlier content.
        if (son.build != null && son.mgetmethod.equals("TuiJian")) {
            JsonNewsList build = (JsonNewsList) son.build;
            if (build.newslist.size() > 0) {
                img1.setObj(build.newslist.get(0).imageurl);
                img1.setTag(build.newslist.get(0).id);
            }
            if (build.newslist.size() > 1) {
                img2.setObj(build.newslist.get(1).imageurl);
                img2.setTag(build.newslist.get(1).id);
            }
            if (build.newslist.size() > 2) {
                img3.setObj(build.newslist.get(2).imageurl);
                img3.setTag(build.newslist.get(2).id);
            }
            if (build.newslist.size() > 3) {
                img4.setObj(build.newslist.get(3).imageurl);
                img4.setTag(build.newslist.get(3).id);
            }
        }
        if (son.build != null && son.mgetmethod.equals("GetNewsByType")) {
            JsonNewsList build = (JsonNewsList) son.build;

            if (build.newslist.size() > 0) {
                // Each page gets its own adapter, which addData adds to the list.
                adapter = new NewListAdapter(this, build.newslist);
                mlistview.addData(adapter);

            }
            // With 8 items more pages may follow; with 5, or with 0, endPage stops further page
            // requests.
            if (build.newslist.size() < 8) {
                mlistview.endPage();
            }
        }

        if (son.build != null && son.mgetmethod.equals("GetPic")) {
            JsonPicList build = (JsonPicList) son.build;
            PicAdapter mPicAdapter = new PicAdapter(this, build.tickets);
            mDragChangeView.setAdapter(mPicAdapter);
        }
        // Runs for every reply, even one whose method matches none of the branches, so the pull
        // indicator always closes.
        prv.refreshComplete();

    }

    /**
     * The tag must hold a String, or the cast throws.
     */
    void goIntent(View v) {
        Intent it = new Intent(this, ImageTextWebAct.class);
        it.putExtra("Sid", (String)v.getTag());
        it.putExtra("UType", "News");
        startActivity(it);
    }

    /**
     * The pre-draw listener runs before every frame, and hasMeasured lets only the first pass
     * widen left to the screen width and read right's width into MAX_WIDTH. Until then MAX_WIDTH
     * is 0, so AsynMove makes no steps and onScroll clamps the margin to 0.
     */
    void getMAX_WIDTH() {
        left.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (!hasMeasured) {
                            window_width = getWindowManager().getDefaultDisplay()
                                    .getWidth();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left
                                    .getLayoutParams();
                            params.width = window_width;
                            left.setLayoutParams(params);
                            MAX_WIDTH = right.getWidth();
                            Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + "width="
                                    + window_width);

                            hasMeasured = true;
                        }
                        // Returning true lets the frame draw; the listener stays registered and
                        // skips its work on later passes.
                        return true;
                    }
                });
    }

    /**
     * One class serves back and the four header images; each image opens its own screen, and the
     * intent is used only in those branches.
     */
    class onclicker implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if (v.equals(back)) {
                finish();
            }else if(v.equals(img1)){
                intent.setClass(IndustryNewAct.this,TuiJianQY.class);
                startActivity(intent);
            }else if(v.equals(img2)){
                intent.setClass(IndustryNewAct.this,TuiJianSJ.class);
                startActivity(intent);
            }else if(v.equals(img3)){
                intent.setClass(IndustryNewAct.this,TuiJianCP.class);
                startActivity(intent);
            }else if(v.equals(img4)){
                intent.setClass(IndustryNewAct.this,TuiJianZH.class);
                startActivity(intent);
            }
        }
    }

    class AsynMove extends AsyncTask<Integer, Integer, Void> {
        // 可变长的输入参数，与AsyncTask.exucute()对应
        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // The number of steps rounds up. For example MAX_WIDTH 200 and step 30: 200 % 30 is
            // 20, so times is 7, seven moves of 30 pixels with 30 ms sleeps. The extra 10 pixels
            // are clamped in onProgressUpdate.
            if (MAX_WIDTH % Math.abs(params[0]) == 0) // 整除
                times = MAX_WIDTH / Math.abs(params[0]);
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1;
            for (int i = 0; i < times; i++) {
                publishProgress(params[0]);
                try {
                    Thread.sleep(Math.abs(params[0]));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 更新界面
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
            // A positive step moves the margin toward 0 and stops there; a negative one moves it
            // toward -MAX_WIDTH and stops there.
            if (values[0] > 0) {
                params.leftMargin = Math.min(params.leftMargin + values[0], 0);
            } else {
                params.leftMargin = Math.max(params.leftMargin + values[0],
                        -MAX_WIDTH);
            }
            left.setLayoutParams(params);
        }
    }

    /**
     * MotionEvent事件的封装
     */
    public boolean onTouch(View v, MotionEvent event) {
        // When a drag ends, the panel snaps by half the screen width. With a width of 720, a
        // margin of -400 is past -360, so it slides fully to -MAX_WIDTH; otherwise it slides back
        // to 0.
        if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
            if (((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin < -window_width / 2)
                new AsynMove().execute(-SPEED);
            else
                new AsynMove().execute(SPEED);
        }
        // The up event still goes to the detector after the snap starts.
        return mGestureDetector.onTouchEvent(event);
    }

    public boolean onDown(MotionEvent e) {
        // Clears the drag total and flag for the new gesture; returning true keeps the detector
        // getting the rest of it.
        mScrollX = 0.0f;
        isScrolling = false;
        return true;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the panel: at margin 0 it slides out, otherwise it slides back.
        if (((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin >= 0)
            new AsynMove().execute(-SPEED);
        else
            new AsynMove().execute(SPEED);
        return true;

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        isScrolling = true;
        // distanceX is positive when the finger moves left, and mScrollX sums it from onDown. Each
        // call subtracts that running total, not just this event's share, from the current margin.
        mScrollX = mScrollX + distanceX;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
        params.leftMargin = (int) (params.leftMargin - mScrollX);
        // Reaching either end clears isScrolling, so a release there skips the snap in onTouch.
        if (params.leftMargin >= 0) {
            isScrolling = false;
            params.leftMargin = 0;
        } else if (params.leftMargin <= -MAX_WIDTH) {
            isScrolling = false;
            params.leftMargin = -MAX_WIDTH;
        }
        left.setLayoutParams(params);
        // Returning false leaves the event unclaimed; onTouch returns this value.
        return false;
    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        return false;

    }
}
