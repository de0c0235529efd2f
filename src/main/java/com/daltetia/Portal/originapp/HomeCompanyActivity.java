/*
 * Shows a paged, pull-to-refresh list of yellow-page entries filtered by a type id, with a type
 * menu in layout_right that is revealed by sliding layout_left sideways. create wires the
 * PageListView so each page request stores its page number in mPage and calls dataLoad(1), whose
 * GetYellow reply disposeMessage appends to the list. A GetYellowType reply fills the parallel
 * data and feileiids arrays behind the menu. Picking a menu row, or a tag-100 message, replaces
 * typeid and reloads the list. Touches on iv_set feed the GestureDetector: drags move the left
 * margin directly, and taps or releases start an AsynMove that animates it to one bound.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.PageListView;
import com.mdx.mobile.widget.PullReloadView;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.adapter.YellowListAdapter;
import com.daltetia.Portal.originapp.common.GetFunctions;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.widget.FootLoadingShow;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

public class HomeCompanyActivity extends MActivity implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Used both as the pixel step per animation frame and as the sleep in milliseconds between
     * frames, so 30 moves 30 px every 30 ms.
     */
    private static final int SPEED = 30;// 默认移动速度控制
    private ListView list_set;
    private LinearLayout layout_left;
    private LinearLayout layout_right;
    private ImageView iv_set;
    private int window_width;// 屏幕宽度
    /**
     * Keeps the one-time width setup in the pre-draw listener from running again on later frames.
     */
    private boolean hasMeasured = false;// 一个标志，判断左边的content是否已经处理过了。
    private GestureDetector mGestureDetector;
    /**
     * Sum of horizontal scroll distance since the last onDown.
     */
    private float mScrollX;
    private boolean isScrolling = false; // 一个确认是否发生了滚屏的标志
    /**
     * 滑动的最大值.
     */
    private int MAX_WIDTH = 0;
    SimpleAdapter list_set_adapter;
    DatabaseHandler db;
    GetFunctions getFunction;
    /**
     * 左边数据
     */
    private String[] data = null;
    /**
     * Type ids parallel to data: index 0 pairs with the 全部 label, and index i+1 holds the id of
     * the i-th type in the reply.
     */
    private String[] feileiids = null;
    int list_flag;
    /**
     * Sent as pageindex; the PageListView callback sets it before each dataLoad(1).
     */
    int mPage = 1;
    /**
     * Sent as TypeId; a menu pick or a tag-100 message replaces it.
     */
    String typeid = "0";
    String pagesize = "10";
    /**
     * Only the SetClick request in dataLoad case 2 sends this.
     */
    String sid = "";

    TextView title;
    private PageListView mlistview;
    PullReloadView prv;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.layout_home_company);
        setId("HomeCompanyActivity");
        list_flag = -1;
        // Full screen width, used to widen layout_left and as the release snap threshold in
        // onTouch.
        window_width = getWindowManager().getDefaultDisplay().getWidth();
        db = new DatabaseHandler(getApplicationContext());
        getFunction = new GetFunctions();

        // Must run before the listeners below, because it assigns prv and mlistview.
        initViews();
        prv.setOnRefreshListener(new PullReloadView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mlistview.reload();
            }
        });
        // Each page request from the list stores the page number first, so dataLoad(1) sends the
        // right pageindex.
        mlistview.setLoadData(new PageListView.PageRun() {
            @Override
            public void run(int page) {
                mPage = page;
                dataLoad(new int[]{1});
            }
        });
        mlistview.setLoadView(new FootLoadingShow(this));
        // Starts paging at page 1, which runs the callback above and issues the first GetYellow
        // request.
        mlistview.start(1);
    }

    @Override
    public void disposeMsg(int tag, Object o) {
        super.disposeMsg(tag, o);
        // Tag 0 re-requests the current page with the current typeid.
        if (tag == 0) {
            dataLoad(new int[]{1});
        }
        // Tag 100 expects a String[] of {title, type id}; the title is also copied into F.title2.
        if (tag == 100) {
            String[] strs = (String[]) o;
            title.setText(strs[0]);
            F.title2 = strs[0];
            typeid = strs[1];
            mlistview.reload();
        }
    }

    private void initViews() {
        setContentView(R.layout.layout_home_company);
        title = (TextView) findViewById(R.id.title);
        layout_left = (LinearLayout) findViewById(R.id.layout_left);
        layout_right = (LinearLayout) findViewById(R.id.layout_right);
        mlistview = (PageListView) findViewById(R.defaults.list);
        prv = (PullReloadView) findViewById(R.defaults.pullReloadView);

        iv_set = (ImageView) findViewById(R.id.img_top_list);
        list_set = (ListView) findViewById(R.id.list_set);
        list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A positive step slides the panel back to leftMargin 0 while the list switches
                // type. position indexes data and feileiids alike, since both are filled together.
                new AsynMove().execute(SPEED);
                title.setText(data[position]);
                typeid = feileiids[position];
                mlistview.reload();
            }
        });
        iv_set.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this);
        mGestureDetector.setIsLongpressEnabled(false);
        // Only registers a listener; MAX_WIDTH stays 0 until the layout is first drawn.
        getMAX_WIDTH();
    }

    @Override
    public void dataLoad(int[] is) {
        // Case 0 fetches the type list, case 1 one page of entries for typeid, case 2 a click
        // count for sid.
        switch (is[0]) {
            case 0:
                loadData(new Updateone[]{new Updateone2json("GetYellowType", new String[][]{{"UType", "Yellow"},
                        {"MHID", Constant.MHID}, {"Method", "GetYellowType"}})});
                break;
            case 1:
                // A logged-in user's request also carries LoginId, UserName and UserPass from
                // Constant.
                if (db.isLogin() == true) {
                    loadData(new Updateone[]{new Updateone2json("GetYellow", new String[][]{
                            {"UType", "Yellow"},
                            {"MHID", Constant.MHID},
                            {"Method", "GetYellowByType"},
                            {"MemberId", Constant.MHID},
                            {"TypeId", typeid},
                            {"LoginId", Constant.LoginId},
                            {"UserName", Constant.UserName}, {"pagesize", pagesize}, {"pageindex", mPage + ""},
                            {"UserPass", Constant.UserPass}})});
                } else {
                    loadData(new Updateone[]{new Updateone2json("GetYellow", new String[][]{{"UType", "Yellow"},
                            {"MHID", Constant.MHID},
                            {"Method", "GetYellowByType"},
                            {"MemberId", Constant.MHID}, {"pagesize", pagesize}, {"pageindex", mPage + ""},
                            {"TypeId", typeid}})});
                }
                break;
            case 2:
                loadData(new Updateone[]{new Updateone2json("SetClick", new String[][]{
                        {"UType", "News"},
                        {"Sid", sid},
                        {"Method", "SetClick"},
                })});
                break;
            default:
                break;
        }

    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // When the reply has no parsed body, nothing is rebuilt but the refresh spinner below is
        // still stopped.
        if (son.build != null) {
            if (son.build != null && son.mgetmethod.equals("GetYellowType")) {
                JsonRoot root = (JsonRoot) son.build;
                // One extra slot so index 0 holds 全部; for example 3 types give arrays of length 4.
                data = new String[root.tickets.size() + 1];
                feileiids = new String[root.tickets.size() + 1];
                feileiids[0] = "";
                data[0] = "全部";
                for (int i = 0; i < root.tickets.size(); i++) {
                    feileiids[i + 1] = root.tickets.get(i).id;
                    data[i + 1] = root.tickets.get(i).typename;
                }
                list_set.setAdapter(new ArrayAdapter(this, R.layout.item, R.id.tv_item, data));

            }
            if (son.build != null && son.mgetmethod.equals("GetYellow")) {
                JsonYellowList root = (JsonYellowList) son.build;
                YellowListAdapter adapter = new YellowListAdapter(HomeCompanyActivity.this, root.yellowlist);
                // Each reply page is appended to the list as its own adapter.
                mlistview.addData(adapter);

                // A page with fewer than 8 rows, such as 5, is taken as the last one; 8 or more
                // lets the next page be requested.
                if (root.yellowlist.size() < 8) {
                    mlistview.endPage();
                }
            }
        }
        // Runs after every reply, so a pull-to-refresh always finishes.
        prv.refreshComplete();

    }

    public void main_back(View v) {
        setResult(RESULT_OK, new Intent());
        finish();
        // Called after finish so the zoom animation replaces the default closing transition.
        this.overridePendingTransition(R.anim.zoom_right_in, R.anim.zoom_right_out);
    }

    public void around(View v) {
        Intent it = new Intent(HomeCompanyActivity.this, AroundActivity.class);
        startActivity(it);
    }


    /**
     * 当第一次加载layout_left时，获得左边缓慢滑动的最大值MAX_WIDTH.
     */
    void getMAX_WIDTH() {
        ViewTreeObserver viewTreeObserver = layout_left.getViewTreeObserver();

        // The listener stays registered and runs before every draw; hasMeasured limits the work to
        // the first one.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    // 设置layout_left宽度为全屏
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
                    // With layout_left as wide as the screen, changing its leftMargin slides the
                    // whole panel.
                    lp.width = window_width;
                    layout_left.setLayoutParams(lp);
                    // 移动的最大值为layout_right的宽度
                    MAX_WIDTH = layout_right.getWidth();
                    hasMeasured = true;// 只加载一次
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * 手势监听方法
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // After a drag, let go past half the screen and the panel snaps fully
        // left, otherwise it snaps back to 0. With a 720 px screen, a margin of -400 snaps left.
        if ((MotionEvent.ACTION_UP == event.getAction()) && isScrolling) {
            // 如果发生滑屏，且手指已抬起，则快速滑动至边界
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
            if (lp.leftMargin < -window_width / 2) {// 如果超过屏幕的一半，则滑至左边界
                new AsynMove().execute(-SPEED);
            } else {// 如果小于屏幕的一半，则滑至右边界
                new AsynMove().execute(SPEED);
            }

        }
        // Every event, including the ACTION_UP handled above, still goes to the detector so taps
        // and scrolls are recognised.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 手势开始时触发方法
     */
    @Override
    public boolean onDown(MotionEvent e) {
        mScrollX = 0;

        isScrolling = false;// 手势开始，则设置“已经开始滑动”标志为false
        // Returning true is what makes the detector go on to deliver scroll and tap callbacks for
        // this gesture.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap toggles the panel: from margin 0 it slides fully left, otherwise it slides back to
        // 0.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
        if (lp.leftMargin >= 0) {// 处于原位时点击，则全部左移
            new AsynMove().execute(-SPEED);
        } else { // 已左移时点击，则全部右移回来
            new AsynMove().execute(SPEED);
        }
        return true;
    }

    /**
     * 手势滑动方法，
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        isScrolling = true;
        // Each call subtracts only this step's distance; mScrollX keeps the total since onDown.
        // Hitting either bound clears isScrolling, so no snap runs on release.
        mScrollX += distanceX;
        // 借助RelativeLayout下LayoutParams的 MarginLeft来实现滑动
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
        // distanceX is the previous x minus the current x, so dragging left lowers the margin:
        // margin -100 with distanceX 20 gives -120. The compound assignment drops the fraction of
        // the float.
        lp.leftMargin -= distanceX;
        if (lp.leftMargin >= 0) {
            isScrolling = false;
            lp.leftMargin = 0;
        } else if (lp.leftMargin <= -MAX_WIDTH) {
            isScrolling = false;
            lp.leftMargin = -MAX_WIDTH;
        }
        layout_left.setLayoutParams(lp);
        // Returning false leaves the scroll unconsumed; the margin change above already took
        // effect.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 使用 asynctask 做动画.
     */
    class AsynMove extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // Number of frames is MAX_WIDTH divided by the step, rounded up: 300 with step 30
            // gives 10, 310 gives 11, and a MAX_WIDTH of 0 gives no frames.
            if (MAX_WIDTH % Math.abs(params[0]) == 0)
                times = MAX_WIDTH / Math.abs(params[0]); // 计算可移动的次数
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1;
            for (int i = 0; i < times; i++) {
                // Layout changes happen in onProgressUpdate on the UI thread; this background loop
                // only paces them.
                publishProgress(params);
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

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_left.getLayoutParams();
            // Clamping keeps the rounded-up frame count from overshooting: 11 steps of -30 from 0
            // would reach -330, but with MAX_WIDTH 310 the margin stops at -310.
            if (values[0] > 0) {
                lp.leftMargin = Math.min(lp.leftMargin + values[0], 0);
            } else {
                lp.leftMargin = Math.max(lp.leftMargin + values[0], -MAX_WIDTH);
            }
            layout_left.setLayoutParams(lp);
        }

    }
}
