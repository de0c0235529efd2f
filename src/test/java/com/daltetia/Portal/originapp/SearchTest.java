/*
 * Drives the search screen for each of its six kinds in Robolectric. search opens the host screen,
 * picks a side row, fills the child form (keyword, category and dates) and builds the result
 * activity from the intent the search button starts. shows, rows and tap then read the result
 * list, with the footer left out of the count. Further tests page through results and pull to
 * reload them, replay what a category list sends through the handlers in Frame.HANDLES, and empty
 * the server's category tables to check that the forms' loading dialogs still close.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;
import com.mdx.mobile.Frame;
import com.mdx.mobile.manage.MHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Search (job 12): the side list of six kinds, each form, its paged results and a row's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void newsByKeywordAndCategory() throws Exception {
        // search(kind, keyword, type): kind 0 is news, and category 0 keeps every category, so
        // three titles match.
        shows(search(0, "机床", 0), "数控机床行业一季度产量稳步增长", "机床附件出口订单回暖", "下半年机床市场需求分析");
        Activity r = search(0, "机床", 3);
        shows(r, "下半年机床市场需求分析");
        // tap clicks the given view inside the first row and returns the intent that click
        // started.
        Intent d = tap(r, R.id.layout);
        assertEquals(ImageTextWebAct.class.getName(), d.getComponent().getClassName());
        assertEquals("13", d.getStringExtra("Sid"));
        assertEquals("News", d.getStringExtra("UType"));
    }

    @Test
    public void companiesByKeywordAndType() throws Exception {
        shows(search(1, "华", 0), "华东数控机床有限公司", "华美家用电器有限公司");
        Activity r = search(1, "华", 2);
        shows(r, "华美家用电器有限公司");
        Intent d = tap(r, R.id.layout);
        assertEquals(CompContentAct.class.getName(), d.getComponent().getClassName());
        assertEquals("8", d.getStringExtra("Sid"));
    }

    @Test
    public void leadsByKeywordAndSupplyOrDemand() throws Exception {
        shows(search(2, "钢材", 0), "供应钢材切割设备", "求购优质钢材一批", "求购钢材加工设备");
        Activity r = search(2, "钢材", 1);
        shows(r, "供应钢材切割设备");
        Intent d = tap(r, R.id.linear);
        assertEquals(ImageTextWebAct.class.getName(), d.getComponent().getClassName());
        assertEquals("3", d.getStringExtra("Sid"));
        assertEquals("TreadLead", d.getStringExtra("UType"));
    }

    @Test
    public void exhibitionsByKeywordTypeAndDates() throws Exception {
        shows(search(3, "国际", 0), "2013中国国际机床展览会", "深圳国际电子展", "国际机械配件展");
        shows(search(3, "国际", 2), "深圳国际电子展");
        // An empty keyword with start 2013-07-01 and end 2013-09-30; the months are 1-based here,
        // and search converts them for the date picker.
        Activity r = search(3, "", 0, 2013, 7, 1, 2013, 9, 30);
        shows(r, "华东工业装备博览会", "深圳国际电子展", "中国家电博览会");
        Intent d = tap(r, R.id.linear);
        assertEquals(ImageTextWebAct.class.getName(), d.getComponent().getClassName());
        assertEquals("2", d.getStringExtra("Sid"));
        assertEquals("Show", d.getStringExtra("UType"));
    }

    @Test
    public void productsByKeywordAndType() throws Exception {
        shows(search(4, "数控", 0), "CK6140数控车床", "数控系统主板");
        Activity r = search(4, "数控", 2);
        shows(r, "数控系统主板");
        // Id 0 taps the row itself; the product travels to the detail screen as a serializable
        // HomeProduct extra.
        Intent d = tap(r, 0);
        assertEquals(CompProDetailAct.class.getName(), d.getComponent().getClassName());
        assertEquals("数控系统主板", ((HomeProduct) d.getSerializableExtra("product")).getTitle());
    }

    @Test
    public void jobsByKeyword() throws Exception {
        Activity r = search(5, "工程师", 0);
        shows(r, "数控编程工程师", "电子工程师");
        Intent d = tap(r, R.id.linear);
        assertEquals(TextWebAct.class.getName(), d.getComponent().getClassName());
        assertEquals("1", d.getStringExtra("Sid"));
        assertEquals("Recruit", d.getStringExtra("UType"));
    }

    @Test
    public void resultsPageOnScrollReloadOnPullAndMayBeEmpty() throws Exception {
        // An empty news search returns a first page of eight rows.
        Activity r = search(0, "", 0);
        ListView list = r.findViewById(R.defaults.list);
        assertEquals(8, rows(list));
        // Bringing row 7, the last one, into view loads the next page; 14 rows with the footer
        // gone means the last page has arrived.
        list.setSelection(7);
        waitUntil(() -> rows(list) == 14 && list.getFooterViewsCount() == 0);
        list.setSelection(0);
        // The pull only works once the list is scrolled back to its top.
        waitUntil(() -> !list.canScrollVertically(-1));
        View prv = r.findViewById(R.defaults.pullReloadView);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            prv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        waitUntil(() -> rows(list) == 8 && list.getFooterViewsCount() == 0);
        // shows with no titles asserts that a keyword with no match gives an empty list.
        shows(search(2, "飞机", 0));
    }

    @Test
    public void resultsReloadByTheCategoryPicked() throws Exception {
        // what a category list sends to the screens registered under these names
        picked(search(2, "钢材", 0), "HomeBusiness1Activity", 0, "求购", "求购", "求购优质钢材一批", "求购钢材加工设备");
        // News and the other lists send the category as a name and id pair, while leads send only
        // the name.
        picked(search(0, "机床", 0), "IndustryNewAct", 0, new String[]{"市场分析", "3"}, "市场分析", "下半年机床市场需求分析");
        picked(search(1, "华", 0), "SearchCompanyResultAct1", 100, new String[]{"电子电器", "2"}, "电子电器", "华美家用电器有限公司");
        picked(search(4, "数控", 0), "SearchProductResultAct1", 100, new String[]{"电子电器", "2"}, "电子电器", "数控系统主板");
    }

    /**
     * Replays a category pick by calling the first handler registered under that name with the
     * same what and payload; the list must reload to exactly these titles and the title bar must
     * show the category name.
     */
    private static void picked(Activity r, String handler, int what, Object category, String title, String... titles)
            throws Exception {
        ListView list = r.findViewById(R.defaults.list);
        ((MHandler) Frame.HANDLES.get(handler).get(0)).sent(what, category);
        waitUntil(() -> rows(list) == titles.length && list.getFooterViewsCount() == 0);
        shows(r, titles);
        assertEquals(title, ((TextView) r.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void formsEndTheirLoadingOnAnEmptyCategoryList() throws Exception {
        // With the news, company and product category tables emptied, picking each of those kinds
        // must still close the loading dialog instead of leaving it showing.
        for (String table : new String[]{"newsTypes", "yellowTypes", "ptype1"})
            emptied(table);
        HomeSearchActivity host = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ListView side = host.findViewById(R.id.list_set);
        for (int kind : new int[]{0, 1, 4}) {
            side.performItemClick(null, kind, kind);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** Empties a table of the stub server (the next setUp puts it back). */
    @SuppressWarnings("unchecked")
    private static void emptied(String table) throws Exception {
        // The server class is read through the system class loader and its static DB map taken by
        // reflection; the clear is done under the map's monitor.
        Field db = Class.forName("portal.PortalServer", true, ClassLoader.getSystemClassLoader()).getDeclaredField("DB");
        db.setAccessible(true);
        Map<String, List<?>> tables = (Map<String, List<?>>) db.get(null);
        synchronized (tables) {
            tables.get(table).clear();
        }
    }

    @Test
    public void sidePanelFollowsTheFingerAndOpensPastHalfway() throws Exception {
        // Shares the drag check for the side panel with OlderScreensTest.
        OlderScreensTest.dragOpen(Robolectric.buildActivity(HomeSearchActivity.class).setup().get(), R.id.img_top_list);
    }

    /** Opens the search screen, picks side row `kind`, types the keyword, picks category item `type` (0: keeps
     * 全部), the start and end dates if given (y, m, d each), taps search and opens the result screen. */
    private static Activity search(int kind, String keyword, int type, int... dates) throws Exception {
        // A new host each call, so every search starts from a fresh form.
        HomeSearchActivity host = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ListView side = host.findViewById(R.id.list_set);
        side.performItemClick(null, kind, kind);
        // The title bar must show the side row's own text, which proves the pick switched the
        // form.
        assertEquals(side.getAdapter().getItem(kind), ((TextView) host.findViewById(R.id.title)).getText().toString());
        // The form runs as a child activity inside the host, so its views are read from the local
        // activity manager.
        Activity form = host.getLocalActivityManager().getCurrentActivity();
        // Waits for the form's loading dialog to close, which is when its category list has
        // loaded.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) form.findViewById(R.id.search)).setText(keyword);
        if (type > 0) {
            ((View) form.findViewById(R.id.dialog_text).getParent()).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        }
        // Dates come in triples, the first for the start and the second for the end; the picker
        // takes 0-based months, so 7 becomes 6 for July.
        for (int i = 0; i < dates.length; i += 3) {
            // The date fields react to a touch down, not a click, which is why an event is
            // dispatched instead of performClick.
            form.findViewById(i == 0 ? R.id.layout_start_time : R.id.layout_end_time)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(dates[i], dates[i + 1] - 1, dates[i + 2]);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the positive button's handler write the date before the
            // next field or the search runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
        form.findViewById(R.id.search_btn).performClick();
        Intent intent = started(form);
        Activity result = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ListView list = result.findViewById(R.defaults.list);
        // The footer goes away once the first page has loaded, so the results can be read when
        // this returns.
        waitUntil(() -> list.getFooterViewsCount() == 0);
        return result;
    }

    /** The result screen lists exactly these titles. */
    private static void shows(Activity result, String... titles) {
        ListView list = result.findViewById(R.defaults.list);
        assertEquals(titles.length, rows(list));
        for (String t : titles)
            assertTrue(t + " in " + texts(list), texts(list).contains(t));
    }

    private static int rows(ListView list) {
        // The footer is a loading row, not a result, so it is left out of the count.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Taps view `id` (0: the row itself) of the first row; the screen it opens. */
    private static Intent tap(Activity result, int id) {
        // Child 0 is the first row on screen, which is the first result while the list is still at
        // its top.
        View row = ((ListView) result.findViewById(R.defaults.list)).getChildAt(0);
        (id == 0 ? row : row.findViewById(id)).performClick();
        return started(result);
    }
}
