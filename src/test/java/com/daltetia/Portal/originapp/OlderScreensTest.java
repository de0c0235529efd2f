/*
 * Drives the portal app's older home lists, the FrameAg and Frame1Ag tab hosts and the unpaged
 * search result screens under Robolectric, against the stub server that PortalTestSupport starts.
 * Each test builds an activity and polls the main looper with waitUntil until a list's row count
 * or text matches the seed data. It then taps rows or side-panel types and checks the Intent
 * reported by started(). The helpers list, count, opens and tap locate lists, count data rows and
 * check targets. mainThreadRequests, taken after settle, lets a zero count show that a reload ran
 * off the main thread.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.settle;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Screens nothing starts: the older lists, the other frames and the unpaged search results. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Runs before every test, so the rows edits and stop() calls of an earlier test never leak
     * into the next.
     */
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void olderNewsShowsBannerAndCategoriesAndOpensANews() throws Exception {
        // Threads alive before the screen exists; bannerThreads counts only HomeInfoActivity
        // inner-class threads missing from this set.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // screen's first loads start here.
        ActivityController<HomeInfoActivity> c = Robolectric.buildActivity(HomeInfoActivity.class).setup();
        HomeInfoActivity a = c.get();
        ListView list = list(a, R.id.viewswitcher_news_top), side = a.findViewById(R.id.list_set);
        // The news rows and the side categories arrive on other threads, so this idles the looper
        // until both are in place.
        waitUntil(() -> count(list) == 5 && side.getAdapter() != null);
        assertEquals("行业动态\n政策法规\n市场分析\n", texts(side));
        // ll_point holds one child per banner page, and the seed yields three.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_point)).getChildCount());
        assertTrue(texts(list).contains("数控机床行业一季度产量稳步增长\n中国机械网\n全国机械工业经济运行情况通报\n"));
        // Position 2 is the second data row, because the header sits at position 0.
        opens(a, list, 2, ImageTextWebAct.class, "News", "2");
        // Counting starts only after settle, so refreshes queued at opening are not charged to the
        // category tap below.
        AtomicInteger main = mainThreadRequests();
        // Item 2 of the side list is the third category in the order asserted above; the seed has
        // one row for it.
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == 1);
        assertEquals(0, main.get());
        assertTrue(texts(list).endsWith("下半年机床市场需求分析\n行业研究所\n"));
        opens(a, list, 1, ImageTextWebAct.class, "News", "13");
        // Exactly one banner thread is still alive, so the category reload did not start a second
        // one.
        waitUntil(() -> bannerThreads(before) == 1); // the reload added none
        dragOpen(a, R.id.img_top_list);
        c.destroy();
        // destroy must end the banner thread; otherwise the wait fails after ten seconds.
        waitUntil(() -> bannerThreads(before) == 0);
    }

    @Test
    public void olderNewsWithNoRecommendedNewsStillEndsLoading() throws Exception {
        // setUp reseeds the server before the next test, so this edit stays local to this test.
        for (Map<String, String> news : PortalTestSupport.rows("news"))
            news.remove("Recommend"); // the server's rows: now none is recommended, so the list comes back empty
        HomeInfoActivity a = Robolectric.buildActivity(HomeInfoActivity.class).setup().get();
        ListView side = a.findViewById(R.id.list_set);
        // The loading dialog must close even when the result is empty; if it stayed up, this wait
        // would time out.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("行业动态\n政策法规\n市场分析\n", texts(side));
        // count reports zero whether the adapter is missing or only holds header and footer rows.
        assertEquals(0, count(list(a, R.id.viewswitcher_news_top)));
    }

    @Test
    public void olderListsShowNoDataWhenTheServerIsDownAndRetryOffTheMainThread() throws Exception {
        // Each call gives the screen, the ViewSwitcher holding its list, and the seed row count
        // expected after a successful retry.
        retry(HomeInfoActivity.class, R.id.viewswitcher_news_top, 5);
        retry(HomeBusinessActivity.class, R.id.viewswitcher_tab_topic, 12);
        retry(HomeExhibitionActivity.class, R.id.viewswitcher_tab_topic, 5);
        retry(HomeRecruitActivity.class, R.id.viewswitcher_tab_topic, 5);
    }

    @Test
    public void olderListsFilterByTypeAndOpenAnItem() throws Exception {
        // Arguments: the row count under 全部, the side list's text, the row count after picking
        // side item 2, a line the filtered list contains, then the class, UType and Sid that the
        // first row opens.
        older(HomeBusinessActivity.class, 12, "全部\n供应\n求购\n", 5, "求购二手立式加工中心\n江南机械制造厂\n", ImageTextWebAct.class, "TreadLead", "2");
        older(HomeExhibitionActivity.class, 5, "全部\n机械展览\n电子展览\n", 2, "深圳国际电子展\n2013-08-20\n", ImageTextWebAct.class, "Show", "3");
        older(HomeRecruitActivity.class, 5, "全部\n技术类\n销售类\n管理类\n", 2, "机械设备销售代表\n", TextWebAct.class, "Recruit", "3");
    }

    @Test
    public void framesHostTheTabsAndFrame1FiltersThemFromItsList() throws Exception {
        ActivityController<FrameAg> first = Robolectric.buildActivity(FrameAg.class).setup();
        FrameAg frame = first.get();
        // The ActivityGroup hosts each tab as a child activity; this can start only because setUp
        // patched the SDK sandbox flags.
        Activity news = frame.getLocalActivityManager().getCurrentActivity();
        ListView list = news.findViewById(R.defaults.list);
        // The news tab's paged list is found at R.defaults.list, not inside a ViewSwitcher.
        waitUntil(() -> count(list) == 8);
        assertTrue(texts(frame).endsWith("行业资讯\n企业黄页\n供求商机\n产品管理\n更多\n"));
        // Paged rows open from a view inside the row, so tap builds row 0 through the adapter and
        // clicks its R.id.layout.
        tap(news, list, 0, R.id.layout, ImageTextWebAct.class, "1");
        ((RadioButton) frame.findViewById(R.frame.greatewall)).performClick();
        // Checking the radio button replaces the current child activity, so it is fetched again.
        Activity companies = frame.getLocalActivityManager().getCurrentActivity();
        ListView list2 = companies.findViewById(R.defaults.list);
        waitUntil(() -> count(list2) == 10);
        tap(companies, list2, 1, R.id.layout, CompContentAct.class, "2");
        first.destroy(); // its children leave Frame.HANDLES

        Frame1Ag frame1 = Robolectric.buildActivity(Frame1Ag.class).setup().get();
        ListView side = frame1.findViewById(R.id.list_set);
        Activity news1 = frame1.getLocalActivityManager().getCurrentActivity();
        ListView list1 = news1.findViewById(R.defaults.list);
        // Frame1Ag's side list puts 全部 first, which shifts every type down by one position.
        waitUntil(() -> count(list1) == 8 && side.getAdapter() != null);
        assertEquals("全部\n行业动态\n政策法规\n市场分析\n", texts(side));
        View button = frame1.findViewById(R.id.img_top_list);
        // The panel's open or shut state is read from this layout's leftMargin, since the params
        // object is kept and mutated.
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) frame1.findViewById(R.id.layout_left).getLayoutParams();
        for (int margin : new int[]{-frame1.findViewById(R.id.layout_right).getWidth(), 0}) { // a tap opens, the next shuts
            // DOWN and UP at the same point 50 ms apart form a tap on the handle. The first lap
            // waits for the margin to reach minus the right panel's width (open), the second for 0
            // (shut).
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
            waitUntil(() -> left.leftMargin == margin);
        }
        // With 全部 at 0, position 3 picks 市场分析; the title shows the picked type and the list keeps
        // its two rows.
        side.performItemClick(null, 3, 3);
        waitUntil(() -> count(list1) == 2);
        assertEquals("市场分析", ((TextView) frame1.findViewById(R.id.title)).getText().toString());
        tap(news1, list1, 0, R.id.layout, ImageTextWebAct.class, "13");
        ((RadioButton) frame1.findViewById(R.frame.greatewall1)).performClick();
        Activity leads = frame1.getLocalActivityManager().getCurrentActivity();
        ListView list3 = leads.findViewById(R.defaults.list);
        waitUntil(() -> count(list3) == 10);
        // Switching to the leads tab swaps the side list over to the leads types.
        assertEquals("全部\n供应\n求购\n", texts(side));
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list3) == 5);
        assertEquals("求购", ((TextView) frame1.findViewById(R.id.title)).getText().toString());
        // Leads rows use R.id.linear as their tap target, where news and company rows use
        // R.id.layout.
        tap(leads, list3, 0, R.id.linear, ImageTextWebAct.class, "2");
    }

    @Test
    public void unpagedSearchResultsOpenTheirItems() throws Exception {
        // Each call gives the screen, text its list must contain, the position to tap (header at
        // 0), the expected class, UType and Sid, then Intent extras as key/value pairs.
        search(SearchNewResultAct.class, "数控机床行业一季度产量稳步增长\n中国机械网\n机床附件出口订单回暖\n海关统计\n下半年机床市场需求分析\n",
                2, ImageTextWebAct.class, "News", "5", "Method", "New", "SearchType", "0", "Keyword", "机床");
        // A null UType asserts that the company Intent carries no UType extra at all.
        search(SearchCompanyResultAct.class, "华美家用电器有限公司\n冰箱、风扇等家用电器制造商。\n",
                1, CompContentAct.class, null, "8", "Method", "Yellow", "SearchType", "2", "Keyword", "华");
        search(SearchBusinessResultAct.class, "供应钢材切割设备\n北方重工机械集团\n求购优质钢材一批\n宏达机械配件厂\n求购钢材加工设备\n",
                3, ImageTextWebAct.class, "TreadLead", "12", "Method", "TreadLead", "SearchType", "全部", "Keyword", "钢材");
        search(SearchExhibitionResultAct.class, "深圳国际电子展\n2013-08-20\n", 1, ImageTextWebAct.class, "Show", "3",
                "Method", "Show", "SearchType", "0", "Keyword", "国际", "StartDate", "2013-07-01", "EndDate", "2013-09-30");
        // The product screen gets a HomeProduct under "product", so opens compares that object's
        // id instead of Sid.
        search(SearchProductResultAct.class, "CK6140数控车床\n华东数控机床有限公司\n数控系统主板\n",
                1, CompProDetailAct.class, null, "1", "Method", "Product", "SearchType", "0", "Keyword", "数控");
        search(SearchRecruitResultAct.class, "数控编程工程师\n华东数控机床有限公司\n电子工程师\n",
                2, TextWebAct.class, "Recruit", "2", "Method", "Recruit", "Keyword", "工程师");
    }

    @Test
    public void headerPullEmptyResultAndBack() throws Exception {
        HomeInfoActivity info = Robolectric.buildActivity(HomeInfoActivity.class).setup().get();
        ListView list = list(info, R.id.viewswitcher_news_top);
        waitUntil(() -> count(list) == 5);
        // Position 0 is the header row, so tapping it must start nothing.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(info).getNextStartedActivity());
        back(info);
        Intent back = started(info);
        assertEquals(FrameAg.class.getName(), back.getComponent().getClassName());
        // assertEquals on the whole flag word proves CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        HomeBusinessActivity leads = Robolectric.buildActivity(HomeBusinessActivity.class).setup().get();
        ListView list2 = list(leads, R.id.viewswitcher_tab_topic), side = leads.findViewById(R.id.list_set);
        waitUntil(() -> count(list2) == 12);
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list2) == 5);
        // DOWN at y 10, then MOVE and UP at y 400, pulls the list far enough to fire its refresh
        // header.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            list2.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        // Right after release the header shows the refreshing text; it goes back to the pull hint
        // once the reload ends.
        assertTrue(texts(list2).startsWith("正在刷新..."));
        waitUntil(() -> texts(list2).startsWith("下拉刷新"));
        assertEquals(5, count(list2)); // the pull keeps the type
        side.performItemClick(null, 0, 0);
        // Picking 全部 again restores the full twelve rows.
        waitUntil(() -> count(list2) == 12);

        SearchRecruitResultAct none = open(SearchRecruitResultAct.class, "Method", "Recruit", "Keyword", "无此职位");
        none.t.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The seed matches nothing for this keyword, so the list stays empty.
        assertEquals(0, count(list(none, R.id.viewswitcher_tab_topic)));
        back(none);
        assertTrue(none.isFinishing());
        // Back finishes the search screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
    }

    @Test
    public void unpagedSearchResultsRefreshRetryAndEndEmptyOffTheMainThread() throws Exception {
        // Every extras list ends with the key Keyword; refreshes appends its value per case
        // through extra.
        refreshes(SearchNewResultAct.class, "机床附件出口订单回暖", "全国机械工业经济运行情况通报", "Method", "New", "SearchType", "0", "Keyword");
        refreshes(SearchProductResultAct.class, "CK6140数控车床", "不锈钢截止阀DN50", "Method", "Product", "SearchType", "0", "Keyword");
        refreshes(SearchRecruitResultAct.class, "数控编程工程师", "电子工程师", "Method", "Recruit", "Keyword");
        refreshes(SearchCompanyResultAct.class, "华东数控机床有限公司", "华美家用电器有限公司", "Method", "Yellow", "SearchType", "0", "Keyword");
        refreshes(SearchBusinessResultAct.class, "供应钢材切割设备", "求购优质钢材一批", "Method", "TreadLead", "SearchType", "全部", "Keyword");
        refreshes(SearchExhibitionResultAct.class, "深圳国际电子展", "中国家电博览会", "Method", "Show", "SearchType", "0",
                "StartDate", "2013-07-01", "EndDate", "2013-09-30", "Keyword");
    }

    /** Opens an unpaged search result screen for `row`: its own first refresh and a pull keep the list shown, a pull
     * that fails offers the retry; opened with the server down it offers the retry too, whose tap lists `retried`; an
     * empty result shows the empty list. */
    private static void refreshes(Class<? extends Activity> c, String row, String retried, String... extras) throws Exception {
        // The keyword is the row's own text, so the search should find that row.
        Activity a = open(c, extra(extras, row));
        MyListView list = (MyListView) list(a, R.id.viewswitcher_tab_topic);
        waitUntil(() -> texts(a).contains(row));
        settle(); // the screen's own refresh on opening
        assertTrue(c.getSimpleName(), texts(a).contains(row));
        // A finished refresh is recognised by a new adapter being set, so the current one is kept
        // to compare against.
        ListAdapter shown = list.getAdapter();
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        // onRefreshComp runs the same reload a pull does.
        list.onRefreshComp();
        waitUntil(() -> list.getAdapter() != shown);
        assertTrue(c.getSimpleName(), texts(a).contains(row));
        assertEquals(c.getSimpleName(), 0, main.get());

        // With the server stopped, the next pull fails.
        PortalTestSupport.stop();
        list.onRefreshComp(); // a pull that fails
        waitUntil(() -> texts(a).contains("暂无数据，点击重试"));

        // A second screen opened while the server is down shows the notice from its very first
        // load.
        Activity down = open(c, extra(extras, retried));
        waitUntil(() -> texts(down).contains("暂无数据，点击重试"));
        // setUp restarts and reseeds the server, so the retry below can succeed.
        PortalTestSupport.setUp();
        AtomicInteger retry = PortalTestSupport.mainThreadRequests();
        down.findViewById(R.id.no_data).performClick();
        waitUntil(() -> texts(down).contains(retried));
        assertEquals(c.getSimpleName(), 0, retry.get());

        Activity none = open(c, extra(extras, "无此结果"));
        ListView empty = list(none, R.id.viewswitcher_tab_topic);
        // Requiring a shown list with an adapter means zero rows is a finished empty result, not a
        // load still running.
        waitUntil(() -> empty.isShown() && empty.getAdapter() != null);
        assertEquals(0, count(empty));
    }

    /**
     * Copies extras with one extra slot for the keyword, completing the last key/value pair; e.g.
     * {Method, Recruit, Keyword} plus 电子工程师 gives two pairs.
     */
    private static String[] extra(String[] extras, String keyword) {
        String[] out = Arrays.copyOf(extras, extras.length + 1);
        out[extras.length] = keyword;
        return out;
    }

    /**
     * Opens an older list screen and checks its full count and types. It then picks side item 2
     * and checks the filtered count, no main-thread requests, a row's text, what the first row
     * opens, and that the side panel drags open.
     */
    private static void older(Class<? extends Activity> c, int all, String types, int picked, String first,
                              Class<?> target, String utype, String sid) throws Exception {
        Activity a = Robolectric.buildActivity(c).setup().get();
        ListView list = list(a, R.id.viewswitcher_tab_topic), side = a.findViewById(R.id.list_set);
        waitUntil(() -> count(list) == all && side.getAdapter() != null);
        assertEquals(types, texts(side));
        AtomicInteger main = mainThreadRequests();
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == picked);
        assertEquals(c.getSimpleName(), 0, main.get());
        // texts ends each text with a newline, so the leading newline makes first match only from
        // the start of a line.
        assertTrue(c.getSimpleName(), texts(list).contains("\n" + first));
        opens(a, list, 1, target, utype, sid);
        dragOpen(a, R.id.img_top_list);
    }

    /** With the server down the screen shows 暂无数据，点击重试; a tap on it, once the server is back, loads the list; a
     * pull while the server is down shows the notice again. */
    private static void retry(Class<? extends Activity> c, int switcher, int all) throws Exception {
        PortalTestSupport.stop();
        Activity a = Robolectric.buildActivity(c).setup().get();
        // The first load fails with the server stopped, so the retry notice appears.
        waitUntil(() -> texts(a).contains("暂无数据，点击重试"));
        PortalTestSupport.setUp();
        AtomicInteger main = mainThreadRequests();
        a.findViewById(R.id.no_data).performClick();
        ListView list = list(a, switcher);
        // The non-empty text check means the rows are actually drawn, not just counted in the
        // adapter.
        waitUntil(() -> count(list) == all && !texts(list).isEmpty());
        assertEquals(c.getSimpleName(), 0, main.get());
        assertFalse(texts(a).contains("暂无数据"));
        PortalTestSupport.stop();
        ((MyListView) list).onRefreshComp(); // a pull that fails offers the retry again
        waitUntil(() -> texts(a).contains("暂无数据，点击重试"));
        // Restarts the server, so the next retry call in the same test begins with it running.
        PortalTestSupport.setUp();
    }

    /** Counts the portal requests made on the main thread once the refreshes earlier screens queued have run. */
    private static AtomicInteger mainThreadRequests() throws Exception {
        // settle lets refreshes queued by earlier screens finish first, so they are not counted.
        settle();
        return PortalTestSupport.mainThreadRequests();
    }

    /** Drags the side panel's handle 60 px left in three moves (the panel follows the finger), 40 px more, and lets
     * go past half the panel's width: the panel slides fully open. */
    static void dragOpen(Activity a, int handle) throws Exception {
        View h = a.findViewById(handle), left = a.findViewById(R.id.layout_left), right = a.findViewById(R.id.layout_right);
        waitUntil(() -> right.getWidth() > 100); // measured at the first draw
        // Each pair is an action and an x coordinate; y stays at 10 throughout.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 280},
                {MotionEvent.ACTION_MOVE, 260}, {MotionEvent.ACTION_MOVE, 240}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            h.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
            // After the third move the finger is at 240, 60 px left of the DOWN at 300, so the
            // panel has followed to -60.
            if (e[1] == 240)
                assertEquals(a.getClass().getSimpleName(), -60, margin(left));
        }
        // Lets the slide's queued work run before the final margin is polled.
        settle();
        // Fully open means the left layout has moved left by the whole width of the right panel.
        waitUntil(() -> margin(left) == -right.getWidth());
    }

    private static int margin(View v) {
        return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin;
    }

    /** Running banner threads that were not there before. */
    private static long bannerThreads(Set<Thread> before) {
        // Keeps threads that are new since the snapshot, still alive, and of a class whose name
        // starts with HomeInfoActivity followed by $, i.e. its nested or anonymous classes.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.isAlive()
                && t.getClass().getName().startsWith(HomeInfoActivity.class.getName() + "$")).count();
    }

    private static void search(Class<? extends Activity> c, String shown, int position, Class<?> target, String utype,
                               String sid, String... extras) throws Exception {
        Activity a = open(c, extras);
        ListView list = list(a, R.id.viewswitcher_tab_topic);
        // Any row at all shows the first load has finished.
        waitUntil(() -> count(list) > 0);
        // The screen must show the 搜索结果 title, and shown must appear as consecutive lines in the
        // list.
        assertTrue(c.getSimpleName(), texts(a).contains("搜索结果\n") && texts(list).contains(shown));
        opens(a, list, position, target, utype, sid);
    }

    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // Reads extras as key/value pairs; an odd-length array throws on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Taps the screen's 返回. */
    private static void back(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains 返回; get(0) throws if no view
        // matches.
        a.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The list a screen put in its ViewSwitcher. */
    private static ListView list(Activity a, int switcher) {
        // The screen puts its list into the ViewSwitcher as child 0.
        return (ListView) ((ViewGroup) a.findViewById(switcher)).getChildAt(0);
    }

    private static int count(ListView l) {
        // Header and footer rows are subtracted to count data rows only; e.g. an adapter of 7 with
        // one header and one footer gives 5. A null adapter gives 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps the row at a list position (the header is 0) and checks what opens. */
    private static void opens(Activity a, ListView list, int position, Class<?> target, String utype, String sid) {
        // The position counts the header, and a null view with id 0 is passed.
        list.performItemClick(null, position, 0);
        Intent i = started(a);
        assertEquals(target.getName(), i.getComponent().getClassName());
        assertEquals(utype, i.getStringExtra("UType"));
        // Intents that carry a HomeProduct under "product" are checked by its id; all others by
        // the Sid extra.
        assertEquals(sid, i.hasExtra("product") ? ((HomeProduct) i.getSerializableExtra("product")).getId() : i.getStringExtra("Sid"));
    }

    /** Taps the tap target of a paged list's row widget and checks what opens. */
    private static void tap(Activity a, ListView list, int row, int target, Class<?> opened, String sid) {
        // Builds a fresh row view for the row offset by the header count, so its tap target
        // carries the adapter's listener.
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        v.findViewById(target).performClick();
        Intent i = started(a);
        assertEquals(opened.getName(), i.getComponent().getClassName());
        assertEquals(sid, i.getStringExtra("Sid"));
    }
}
