/*
 * Hosts five child screens, switched by a bottom radio toolbar, plus a category list that the user
 * slides into view by dragging or tapping the list button. Two side-by-side panels, left and
 * right, move together by changing their left margins. doScrolling drags them and AsynMove
 * animates them fully open or closed. Category names and ids come from the server through dataLoad
 * and disposeMessage and fill the list. A tapped list item is forwarded to the child screen named
 * by gowhere. Touch handling shares mScrollX, isScrolling and the widths measured once in
 * getMAX_WIDTH.
 */
package com.daltetia.Portal.originapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.F;

import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.manage.Updateone;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.AMLayout;
import com.daltetia.Portal.originapp.Json.JsonRoot;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.Portal.originapp.widget.MyLinearLayout;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.HashMap;

/**
 * 主界面：底部工具栏切换五个子页面，左侧可滑出分类列表
 */
public class Frame0Ag extends MActivityGroup implements View.OnTouchListener, GestureDetector.OnGestureListener {
    /**
     * Timestamps of Back presses for the double-press exit; a timestart of 0 means Back has not
     * been pressed yet.
     */
    long timestart = 0, timeend = 0;

    private ListView lv_set;
    private AMLayout layout;
    private RadioGroup mToolBar;
    private LinearLayout left, right;
    private GestureDetector mGestureDetector;
    /**
     * SPEED is the pixels moved per animation step and sleep_time the milliseconds between steps,
     * so a 300 px panel takes 50 steps.
     */
    private static final int SPEED = 6, sleep_time = 2;
    TextView title;
    MyLinearLayout mianzi;
    MyLinearLayout mylayout;
    /**
     * Makes the pre-draw sizing in getMAX_WIDTH run only once, although the listener fires before
     * every draw.
     */
    private boolean hasMeasured = false;
    /**
     * Net drag distance since the last onDown; positive values mean the panels moved toward the
     * open state.
     */
    private float mScrollX;
    private int window_width;
    /**
     * Stays 0 until the first pre-draw, and an AsynMove started before then computes 0 steps and
     * moves nothing.
     */
    private int MAX_WIDTH = 0;
    private ImageView choose;
    private boolean isScrolling = false;
    private String TAG = "jj";
    /**
     * Key of the current tab: it picks which child's handler receives list clicks, and the product
     * and more tabs turn off dragging.
     */
    private String gowhere = "IndustryNewAct";
    /**
     * Parallel to feileiids: index 0 is always "全部" with id "0", and server entries follow from
     * index 1.
     */
    private String data[] = null;
    private String[] feileiids = null;
    ImageView softrecomend;
    /**
     * Last view touched, set in onTouch and read by onSingleTapUp to tell a tap on the list button
     * from a tap on the left panel.
     */
    private View view = null;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frame0);
        setId("Frame0Ag");
        // Must run before initData, which reads the toolbar, content layout and title that
        // initView looks up.
        initView();
        initData();
        Frame.UpdateSelf(this, false);
        // The default tab is the news one, matching gowhere's initial value, so its categories are
        // requested at start.
        dataLoad(new int[]{0});
    }

    public void initView() {
        title = (TextView) findViewById(R.id.title);
        mylayout = (MyLinearLayout) findViewById(R.id.mylaout);
        left = (LinearLayout) findViewById(R.id.layout_left);
        right = (LinearLayout) findViewById(R.id.layout_right);
        choose = (ImageView) findViewById(R.id.img_top_list);
        lv_set = (ListView) findViewById(R.id.list_set);
        mianzi = (MyLinearLayout) findViewById(R.id.mianzi);
        softrecomend = (ImageView) findViewById(R.id.img_top_home);
        // The home icon opens a separate activity instead of switching tabs.
        softrecomend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Frame0Ag.this, SoftRecomedAct.class);
                Frame0Ag.this.startActivity(intent);

            }
        });
        mToolBar = (RadioGroup) findViewById(R.frame.toolbar);
        layout = (AMLayout) findViewById(R.frame.content);
        // Each clicked item is sent to the handler registered for the current tab; only one branch
        // can match, since gowhere holds one key. Example: server tickets [A with id 7] give data
        // ["全部","A"] and ids ["0","7"]. On the news tab, tapping position 1 sets the title to "A"
        // and sends what 0 with {"A","7"}. The company tab sends what 100, and the supply/demand
        // tab sends only the name.
        lv_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The close animation runs in the background, so the title and message go out
                // while the panel is still sliding back.
                new AsynMove().execute(SPEED);
                if (Frame.HANDLES.get("HomeBusiness1Activity") != null
                        && Frame.HANDLES.get("HomeBusiness1Activity").size() > 0
                        && gowhere.equals("HomeBusiness1Activity")) {
                    title.setText(data[position]);
                    Frame.HANDLES.get("HomeBusiness1Activity").get(0).sent(0, data[position]);
                }
                if (Frame.HANDLES.get("IndustryNewAct") != null
                        && Frame.HANDLES.get("IndustryNewAct").size() > 0
                        && gowhere.equals("IndustryNewAct")) {
                    title.setText(data[position]);
                    String[] strid = new String[2];
                    strid[0] = data[position];
                    strid[1] = feileiids[position];
                    Frame.HANDLES.get("IndustryNewAct").get(0)
                            .sent(0, strid);
                }
                if (Frame.HANDLES.get("HomeCompanyActivity") != null
                        && Frame.HANDLES.get("HomeCompanyActivity").size() > 0
                        && gowhere.equals("HomeCompanyActivity")) {
                    title.setText(data[position]);
                    String[] strid = new String[2];
                    strid[0] = data[position];
                    strid[1] = feileiids[position];
                    Frame.HANDLES.get("HomeCompanyActivity").get(0)
                            .sent(100, strid);
                }
            }
        });
        mylayout.setOnScrollListener(new MyLinearLayout.OnScrollListener() {
            @Override
            public void doScroll(float scrollX) {
                doScrolling(scrollX);
            }

            @Override
            public void doLoosen() {
                // Snaps by the half-window rule: with a 480 px window, a margin of -300 is below
                // -240 and opens fully, while -200 closes.
                if (((LayoutParams) left.getLayoutParams()).leftMargin < -window_width / 2)
                    new AsynMove().execute(-SPEED); // 右边比重过大，全划过去
                else
                    new AsynMove().execute(SPEED); // 左边比重过大，回到初始状态
            }
        });

        mianzi.setOnScrollListener(new MyLinearLayout.OnScrollListener() {
            @Override
            public void doScroll(float scrollX) {
                doScrolling(scrollX);
            }

            @Override
            public void doLoosen() {
                // Unlike mylayout, this listener decides by drag distance. More than 40 px toward
                // open, with the panel already partly open, opens it fully and clears the total;
                // anything else closes it.
                LayoutParams l_params = (LayoutParams) left.getLayoutParams();
                if ((mScrollX > 40) && l_params.leftMargin < 0) {
                    new AsynMove().execute(-SPEED); // 右边比重过大，全划过去
                    mScrollX = 0;
                } else
                    new AsynMove().execute(SPEED); // 左边比重过大，回到初始状态
            }
        });

        // The activity handles touches for the list button and both panels, and every event
        // reaches the GestureDetector through onTouch.
        choose.setOnTouchListener(this);
        left.setOnTouchListener(this);
        right.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this);
        // With long press off, a finger held still and then dragged still yields onScroll.
        mGestureDetector.setIsLongpressEnabled(false);
        // Widths are 0 before layout, so measuring is deferred to the first pre-draw.
        getMAX_WIDTH();
    }

    public void initData() {
        setContentLayout(layout);
        // Each child is registered under its toolbar button's id, so setCurrent(checkedId) shows
        // the matching screen.
        addChild(R.frame.index, "test1",
                new Intent(this, IndustryNewAct.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        addChild(R.frame.greatewall, "test2",
                new Intent(this, HomeCompanyActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        addChild(R.frame.greatewall1, "test3",
                new Intent(this, HomeBusiness1Activity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        addChild(R.frame.smart, "test4",
                new Intent(this, HomeProductActivity1.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// 产品管理
        addChild(R.frame.hotel, "test0",
                new Intent(this, MoreActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));// 更多
        // Shows the child for whichever button the layout marks as checked.
        setCurrent(mToolBar.getCheckedRadioButtonId());
        mToolBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // Only the first two tabs fetch categories from the server. The supply/demand tab uses
            // a fixed three-item list and leaves feileiids unchanged, since its click branch reads
            // only data. The last two tabs hide the list button.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 使用下面这个函数去控制切换
                setCurrent(checkedId);
                // 下面是控制对应的标题和列表按钮
                if (checkedId == R.frame.index) {
                    gowhere = "IndustryNewAct";
                    title.setText(F.title1);
                    choose.setVisibility(View.VISIBLE);
                    dataLoad(new int[]{0});

                } else if (checkedId == R.frame.greatewall) {
                    gowhere = "HomeCompanyActivity";
                    title.setText(F.title2);
                    dataLoad(new int[]{1});
                    choose.setVisibility(View.VISIBLE);
                } else if (checkedId == R.frame.greatewall1) {
                    gowhere = "HomeBusiness1Activity";
                    title.setText(F.title3);
                    data = new String[]{"全部", "供应", "求购"};
                    choose.setVisibility(View.VISIBLE);
                    lv_set.setAdapter(new ArrayAdapter<String>(
                            Frame0Ag.this, R.layout.item, R.id.tv_item, data));
                } else if (checkedId == R.frame.smart) {
                    gowhere = "HomeProductActivity";
                    title.setText("产品管理");
                    choose.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.frame.hotel) {
                    gowhere = "MoreActivity";
                    title.setText("更多");
                    choose.setVisibility(View.INVISIBLE);
                }
            }
        });
        setMenuType(1);
        // Copies the saved login into Constant's static fields, and only when a login is stored.
        DatabaseHandler mDb = new DatabaseHandler(this);
        if (mDb.isLogin()) {
            HashMap<String, String> userDetail = mDb.getUserDetails();
            Constant.UserName = userDetail.get("name");
            Constant.UserPass = userDetail.get("pass");
            Constant.LoginId = userDetail.get("LoginId");
        }
    }

    @Override
    public void dataLoad(int[] value) {
        // value[0] selects the request: 0 asks for news categories and 1 for yellow-page
        // categories, and any other value sends nothing. The first Updateone2json argument returns
        // as son.mgetmethod, which disposeMessage branches on.
        switch (value[0]) {
            case 0:
                loadData(new Updateone[]{new Updateone2json(
                        "FeiLei",
                        new String[][]{{"UType", "News"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetNewType"}})});
                break;
            case 1:

                loadData(new Updateone[]{new Updateone2json(
                        "GetYellowType",
                        new String[][]{{"UType", "Yellow"},
                                {"MHID", Constant.MHID},
                                {"Method", "GetYellowType"}})});

                break;

            default:
                break;
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // A null build is skipped, so the previous list stays. Both branches build the arrays one
        // longer than the server list to prepend the "全部" entry.
        if (son.build != null && son.mgetmethod.equals("FeiLei")) {
            JsonRoot root = (JsonRoot) son.build;
            data = new String[root.tickets.size() + 1];
            feileiids = new String[root.tickets.size() + 1];
            feileiids[0] = "0";
            data[0] = "全部";
            for (int i = 0; i < root.tickets.size(); i++) {
                feileiids[i + 1] = root.tickets.get(i).id;
                data[i + 1] = root.tickets.get(i).typename;
            }
            lv_set.setAdapter(new ArrayAdapter<String>(Frame0Ag.this, R.layout.item, R.id.tv_item, data));
        }
        if (son.build != null && son.mgetmethod.equals("GetYellowType")) {
            JsonRoot root = (JsonRoot) son.build;
            data = new String[root.tickets.size() + 1];
            feileiids = new String[root.tickets.size() + 1];
            feileiids[0] = "0";
            data[0] = "全部";
            for (int i = 0; i < root.tickets.size(); i++) {
                feileiids[i + 1] = root.tickets.get(i).id;
                data[i + 1] = root.tickets.get(i).typename;
            }
            lv_set.setAdapter(new ArrayAdapter<String>(Frame0Ag.this, R.layout.item, R.id.tv_item, data));
        }
    }

    // 手指滚动mainContent
    void doScrolling(float distanceX) { //手指滚动
        // Example with a 480 px window and MAX_WIDTH 300: margin -100 and distanceX 50 give -150,
        // with right at 330. A distanceX of 250 would give -350, which is clamped to -300 with
        // right at 180.
        if (!gowhere.equals("HomeProductActivity")
                && !gowhere.equals("MoreActivity")) {
            // 标记正在拖动
            isScrolling = true;

            // 累加X轴滑动距离
            mScrollX = mScrollX + distanceX;
            // 实时得到布局参数
            LayoutParams l_params = (LayoutParams) left.getLayoutParams();
            LayoutParams r_params = (LayoutParams) right.getLayoutParams();

            // Only this event's distance moves the panel; mScrollX keeps the total since onDown.
            // After the clamp below, the right panel always sits exactly window_width to the right
            // of the left panel.
            l_params.leftMargin = (int) (l_params.leftMargin - distanceX);
            r_params.leftMargin = window_width + l_params.leftMargin;

            if (l_params.leftMargin >= 0) { // 如果左边完全显示
                // Clearing the flag when a clamp hits means the ACTION_UP in onTouch starts no
                // snap animation.
                isScrolling = false;
                l_params.leftMargin = 0;
                r_params.leftMargin = window_width;
            } else if (l_params.leftMargin <= -MAX_WIDTH) { // 如果右边已经完全显示
                isScrolling = false;
                l_params.leftMargin = -MAX_WIDTH;
                r_params.leftMargin = window_width - MAX_WIDTH;
            }
            left.setLayoutParams(l_params);
            right.setLayoutParams(r_params);
        }
    }

    void getMAX_WIDTH() { //获取最大长度
        // The left panel is widened to the whole window and the right panel is placed just past
        // the right edge, starting closed. mylayout gets the right panel's measured width.
        left.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    window_width = getWindowManager().getDefaultDisplay().getWidth();
                    MAX_WIDTH = right.getWidth();
                    LayoutParams l_params = (LayoutParams) left.getLayoutParams();
                    LayoutParams r_params = (LayoutParams) right.getLayoutParams();
                    ViewGroup.LayoutParams m_lparams = mylayout.getLayoutParams();

                    l_params.width = window_width;
                    left.setLayoutParams(l_params);

                    r_params.leftMargin = window_width;
                    right.setLayoutParams(r_params);

                    m_lparams.width = MAX_WIDTH;
                    mylayout.setLayoutParams(m_lparams);
                    hasMeasured = true;
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift after an unclamped drag, it snaps open or closed by the half-window rule.
        // Every event, including the lift, is still passed to the GestureDetector, and its result
        // is returned.
        view = v;
        if ((MotionEvent.ACTION_UP == event.getAction()) && isScrolling) {
            if (((LayoutParams) left.getLayoutParams()).leftMargin < -window_width / 2)
                new AsynMove().execute(-SPEED); // 右边比重过大，全划过去
            else
                new AsynMove().execute(SPEED); // 左边比重过大，回到初始状态
        }
        // 对触摸事件进行分类处理
        return mGestureDetector.onTouchEvent(event);
    }

    // 自动滑动
    class AsynMove extends AsyncTask<Integer, Integer, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            int times;
            // Step count is MAX_WIDTH divided by the step size, rounded up: 300/6 is 50 and 302/6
            // is 51. It always covers the full width from any start, and the clamps in
            // onProgressUpdate make the extra steps move nothing.
            if (MAX_WIDTH % Math.abs(params[0]) == 0) //取整
                times = MAX_WIDTH / Math.abs(params[0]);
            else
                times = MAX_WIDTH / Math.abs(params[0]) + 1;

            for (int i = 0; i < times; i++) {
                // Each step is applied on the UI thread through onProgressUpdate, and the sleep
                // keeps it in the background thread.
                publishProgress(params[0]);
                try {
                    Thread.sleep(sleep_time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            LayoutParams l_params = (LayoutParams) left.getLayoutParams();
            LayoutParams r_params = (LayoutParams) right.getLayoutParams();

            // Positive steps close toward margin 0, and negative steps open toward -MAX_WIDTH.
            // Both clamps keep the right panel at window_width plus the left margin.
            if (values[0] > 0) { // 递增
                l_params.leftMargin = Math.min((l_params.leftMargin + values[0]), 0);
                r_params.leftMargin = Math.min((r_params.leftMargin + values[0]), window_width);
            } else { // 递减
                l_params.leftMargin = Math.max((l_params.leftMargin + values[0]), -MAX_WIDTH);
                r_params.leftMargin = Math.max((r_params.leftMargin + values[0]), window_width - MAX_WIDTH);
            }
            right.setLayoutParams(r_params);
            left.setLayoutParams(l_params);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) { // 当用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
        // pointToPosition gives an adapter position, but getChildAt needs an index among visible
        // rows. With the first visible row at 5, position 7 is child 2.
        int position = lv_set.pointToPosition((int) e.getX(), (int) e.getY());
        if (position != AdapterView.INVALID_POSITION) {
            //根据位置获取View
            View view = lv_set.getChildAt(position - lv_set.getFirstVisiblePosition());
            if (view != null) {
                view.setPressed(true);
            }
        }
        // Each gesture starts with a fresh drag total and no drag in progress.
        mScrollX = 0;
        isScrolling = false;
        // Returning true keeps the detector delivering the rest of the gesture to onScroll and
        // onSingleTapUp.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) { // 飞快的滑动
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) { // 长按触摸屏，超过一定时长，就会触发这个事件

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) { // 滑屏
        // distanceX is the previous x minus the current x, so moving the finger left opens the
        // panel.
        doScrolling(distanceX);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) { // 手指轻轻触摸屏幕，尚未松开或拖动，由一个1个MotionEvent ACTION_DOWN触发
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) { // 轻击一下屏幕，立刻抬起来，才会有这个触发
        if (view != null) {
            // The list button toggles: from closed (margin 0 or more) it opens and scrolls the
            // list to its first row, and otherwise it closes. A tap on the open left panel also
            // closes it.
            if (view == choose) {
                if (((LayoutParams) left.getLayoutParams()).leftMargin >= 0) {
                    new AsynMove().execute(-SPEED); // 右边比重过大，全划过去
                    lv_set.setSelection(0);

                } else
                    new AsynMove().execute(SPEED); // 左边比重过大，回到初始状态
            } else if (view == left
                    && ((LayoutParams) left.getLayoutParams()).leftMargin < 0) { //回缩
                new AsynMove().execute(SPEED);
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timeend = System.currentTimeMillis();
            // A press at t=10000 ms shows the toast and closes the panel. A second press at 11500
            // ms is only 1500 ms later and finishes the activity. Since timestart updates on every
            // press, presses 2500 ms apart only ever show the toast.
            if (timestart == 0 || (timeend - timestart) > 2000) {
                new AsynMove().execute(SPEED);
                Toast.makeText(getApplication(), "再次点击返回键退出程序", Toast.LENGTH_LONG).show();
            } else {
                finish();
            }
            timestart = timeend;
            return true;

        } else {
            // Keys other than Back get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
