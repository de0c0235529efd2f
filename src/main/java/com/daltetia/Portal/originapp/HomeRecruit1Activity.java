/*
 * Shows a paged list of recruitment entries next to a sliding panel of type filters. create asks
 * for the type list (request 0) and starts the paged list, whose page callback sends request 1
 * with the current typeid and page number. disposeMessage tells the two replies apart, rebuilding
 * the filter labels and ids or appending a page. The left layout slides by changing its leftMargin
 * between 0 and -MAX_WIDTH, driven by drags and taps on the choose view and by AsynMove steps.
 * MAX_WIDTH is read from the right layout on the first pre-draw.
 */
package com.daltetia.Portal.originapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.Json.JsonZhaoPingList;
import com.daltetia.Portal.originapp.adapter.ZhaopingListAdapter;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeRecruit1Activity extends MActivity implements View.OnTouchListener,
        GestureDetector.OnGestureListener {

    LinearLayout left, right;// 界面左边部分、右边部分
    private int window_width;// 屏幕宽度

    /**
     * Used by AsynMove as pixels per step and also as milliseconds slept per step; the sign picks
     * the direction, positive toward leftMargin 0.
     */
    private static final int SPEED = 30;// 移动速度

    private GestureDetector mGestureDetector; // 手势检测
    private float mScrollX;// 滚动量(界面向左移动时为正数，否则为负数)

    TextView title;
    ImageView back, choose;
    ListView lv_set;
    PullReloadView prv;
    private PageListView mlistview;

    /**
     * typeid starts at "0", the same id disposeMessage puts in slot 0 for "全部". pagesize asks for
     * 10 entries, and disposeMessage ends paging on fewer than 10, so the two must change
     * together.
     */
    String mhid = "", typeid = "0", pagesize = "10", method = "";

    private boolean hasMeasured = false;// 是否已测量过宽度
    /**
     * Stays 0 until the first pre-draw; until then AsynMove computes zero steps, so slides do
     * nothing.
     */
    private int MAX_WIDTH = 0;// 左边部分的最大横向滚动距离(右边部分的宽度)

    private boolean isScrolling = false;// 是否正在滚动

    private String TAG = "jj";
    /**
     * Placeholder labels shown until the type reply arrives; feileiids stays null until then, so
     * taps on them are ignored.
     */
    private String[] data = {"全部", "供应", "求购"};
    private String[] feileiids = null;
    private int mPage = 1;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.homebusiness2);
        initview();
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {
            public void onRefresh() {
                mlistview.reload();
            }
        });
        mlistview.setLoadData(new PageListView.PageRun() {
            public void run(int page) {
                mPage = page;
                dataLoad(1);
            }
        });
        mlistview.setLoadView(new FootLoadingShow(this));
        mlistview.start(1);
        dataLoad(0);
    }

    @SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
    public void initview() {
        title = (TextView) findViewById(R.id.title);
        title.setText("企业招聘");
        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);
        mlistview = (PageListView) findViewById(R.defaults.list);
        back = (ImageView) findViewById(R.id.back);
        choose = (ImageView) findViewById(R.id.choose);
        left = (LinearLayout) findViewById(R.id.layout_left);
        right = (LinearLayout) findViewById(R.id.layout_right);
        lv_set = (ListView) findViewById(R.id.lv_set);
        lv_set.setAdapter(new ArrayAdapter(this, R.layout.item, R.id.tv_item,
                data));
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // No ids until the GetRecruitType reply has arrived, so a tap before then does
                // nothing.
                if (feileiids == null)
                    return;
                // A positive speed slides the panel toward leftMargin 0.
                new AsynMove().execute(SPEED);
                title.setText(data[position]);
                typeid = feileiids[position];
                // Reloading restarts paging, so the next request 1 carries the new typeid.
                mlistview.reload();
            }
        });
        choose.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this);// 创建手势检测器
        // With long press off, a held finger that starts moving still produces onScroll calls
        // instead of ending in onLongPress.
        mGestureDetector.setIsLongpressEnabled(false);
        getMAX_WIDTH();
    }

    @Override
    public void dataLoad(int... id) {
        switch (id[0]) {
            case 0:
                loadData(new Updateone2json("GetRecruitType", new String[][]{
                        {"UType", "Recruit"}, {"MHID", Constant.MHID},
                        {"Method", "GetRecruitType"}}));
                break;
            case 1:
                loadData(new Updateone2json("GetRecruitByType",
                        new String[][]{{"UType", "Recruit"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetRecruitByType"},
                                {"TypeId", typeid}, {"pagesize", pagesize},
                                {"pageindex", mPage + ""},}));
                break;

            default:
                break;
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build != null && son.mgetmethod.equals("GetRecruitType")) {
            JsonRoot b = (JsonRoot) son.build;

            // When an existing type list meets an empty reply, the old arrays are kept and only
            // slot 0 is rewritten, so the earlier types stay listed.
            if (b.tickets.size() > 0 || feileiids == null) {
                // Slot 0 is kept for "全部" with id "0", and server types shift up by one. Three
                // types give arrays of length 4, and no types an array of "全部" alone.
                data = new String[b.tickets.size() + 1];
                feileiids = new String[b.tickets.size() + 1];
            }
            feileiids[0] = "0";
            data[0] = "全部";
            for (int j = 0; j < b.tickets.size(); j++) {
                feileiids[j + 1] = b.tickets.get(j).id;
                data[j + 1] = b.tickets.get(j).typename;
            }
            // A new adapter is needed because data may now be a different array from the one the
            // old adapter holds.
            lv_set.setAdapter(new ArrayAdapter(HomeRecruit1Activity.this,
                    R.layout.item, R.id.tv_item, data));
        }
        if (son.build != null && son.mgetmethod.equals("GetRecruitByType")) {
            JsonZhaoPingList news = (JsonZhaoPingList) son.build;
            // Each non-empty page goes in as its own adapter.
            if ((news.newslist.size() > 0)) {
                ZhaopingListAdapter adapter = new ZhaopingListAdapter(
                        HomeRecruit1Activity.this, news.newslist);
                mlistview.addData(adapter);
            }
            // A page of 7 entries is appended and then ends paging; an empty page only ends
            // paging.
            if ((news.newslist.size()) < 10) {
                mlistview.endPage();
            }
        }
        prv.refreshComplete();
    }

    /**
     * 获取最大横向滚动距离
     */
    @SuppressWarnings("deprecation")
    void getMAX_WIDTH() {
        // The listener stays registered and returns true on every frame so drawing goes on;
        // hasMeasured limits the work to the first pass. The left part is stretched to the full
        // window width, and MAX_WIDTH is the right part's width.
        left.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    public boolean onPreDraw() {
                        if (!hasMeasured) {
                            window_width = getWindowManager()
                                    .getDefaultDisplay().getWidth();
                            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) left
                                    .getLayoutParams();
                            leftLayoutParams.width = window_width;
                            left.setLayoutParams(leftLayoutParams);// 获取宽度后重新设置
                            MAX_WIDTH = right.getWidth();
                            Log.v(TAG, "MAX_WIDTH="
                                    + MAX_WIDTH
                                    + "width=" + window_width);
                            hasMeasured = true;
                        }
                        return true;
                    }
                });
    }

    /**
     * On ACTION_UP after a drag, the panel snaps to the nearer end. Every event, including the up,
     * is also passed to the gesture detector, and its result is returned.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // up事件时处理
            if (isScrolling) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
                // The snap threshold is half of MAX_WIDTH. With MAX_WIDTH 300, the part slides
                // hidden once leftMargin is below -150.
                if (params.leftMargin < -MAX_WIDTH / 2) {
                    // 当手指松开且当时左边部分已经隐藏一半以上时，左边部分继续移动到隐藏
                    new AsynMove().execute(-SPEED);
                } else {
                    // 当手指松开且当时左边部分未隐藏一半以上时，左边部分继续移动到显示
                    new AsynMove().execute(SPEED);
                }
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Clears drag state for the new gesture; returning true keeps the detector reporting scroll
     * and tap events for it.
     */
    public boolean onDown(MotionEvent e) {
        mScrollX = 0;
        isScrolling = false;
        return true;
    }

    public void onShowPress(MotionEvent e) {
    }

    /**
     * A leftMargin of 0 counts as shown and hides the panel; any negative margin, even partly
     * hidden, shows it.
     */
    public boolean onSingleTapUp(MotionEvent e) {
        // 手指点击时
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
        if (params.leftMargin >= 0) {
            // 左边部分显示时点击则隐藏
            new AsynMove().execute(-SPEED);
        } else {
            // 左边部分隐藏时点击则显示
            new AsynMove().execute(SPEED);
        }
        return true;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        /**
         * 手指拖动时
         */
        isScrolling = true;
        // distanceX is positive when the finger moves left. mScrollX keeps a running total since
        // onDown; each callback takes only its own distanceX off the current margin.
        mScrollX += distanceX;// 滑动的距离
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
        // The float result is truncated on assignment: leftMargin -100 with distanceX 12.7 gives
        // -112.
        params.leftMargin -= distanceX;
        // Reaching either end clears isScrolling so the following up event starts no snap.
        // leftMargin -10 with distanceX -25 becomes 15, clamped to 0.
        if (params.leftMargin >= 0) {// 左边部分最多只能显示
            isScrolling = false;
            params.leftMargin = 0;

        } else if (params.leftMargin <= -MAX_WIDTH) {// 左边部分最多只能隐藏
            isScrolling = false;
            params.leftMargin = -MAX_WIDTH;
        }
        left.setLayoutParams(params);

        return false;
    }


    public void onLongPress(MotionEvent e) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * 分步移动左边部分
     */
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... speeds) {
            int times;
            // Rounds the step count up: MAX_WIDTH 300 at speed 30 gives 10 steps, and 310 gives
            // 11, with the last step clamped.
            if (MAX_WIDTH % Math.abs(speeds[0]) == 0)// 整除
                times = MAX_WIDTH / Math.abs(speeds[0]);
            else
                // 有余数
                times = MAX_WIDTH / Math.abs(speeds[0]) + 1;

            for (int i = 0; i < times; i++) {
                publishProgress(speeds);
                try {
                    // 30 ms per step, so 10 steps take about 300 ms.
                    Thread.sleep(Math.abs(speeds[0]));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... speeds) {
            // Clamping to the range from -MAX_WIDTH to 0 makes surplus steps harmless: starting at
            // -150 with +30, the panel reaches 0 after 5 steps and the other 5 leave it there.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) left.getLayoutParams();
            if (speeds[0] > 0) {
                params.leftMargin = Math.min(params.leftMargin + speeds[0], 0);
                Log.v(TAG, "移动右" + params.rightMargin);
            } else {
                params.leftMargin = Math.max(params.leftMargin + speeds[0], -MAX_WIDTH);
                Log.v(TAG, "移动左" + params.rightMargin);
            }
            left.setLayoutParams(params);
        }
    }
}
