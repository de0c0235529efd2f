/*
 * Walks the product screens end to end in Robolectric, building each next activity from the intent
 * the previous screen started, as returned by PortalTestSupport.started. Lists and orders load in
 * the background, so every check first polls with waitUntil. Results are then read back from the
 * server's tables with rows. One test goes from sign-in to a stored order, one checks the two
 * refusals (not signed in, no quantity), and one stops and restarts the server to drive the
 * product list's retry, refresh and empty cases.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.rows;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Product tab: first-level type -> second-level -> products -> product detail -> order. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from freshly set up server data; the third
        // test stops the server and must restart it itself.
        PortalTestSupport.setUp();
    }

    @Test
    public void firstLevelTypeThroughToAPlacedOrder() throws Exception {
        // Signing in comes first because ordering while signed out only shows a toast and opens
        // the sign-in screen, as the second test shows.
        SignInActivity sign = open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        ((EditText) sign.findViewById(R.id.sign_name)).setText("zhangsan");
        ((EditText) sign.findViewById(R.id.sign_pwd)).setText("123456");
        sign.findViewById(R.id.sign_in_btn).performClick();
        // The sign-in screen finishes only when the login was accepted, so this is the login
        // check.
        assertTrue(sign.isFinishing());

        HomeProductActivity1 first = open(new Intent(sign, HomeProductActivity1.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // tap waits for the two first-level rows and taps row 0; texts joins a row's strings with
        // newlines, which is why the expected text contains a line break.
        ListView types = tap(first, 0, 2);
        assertTrue(texts(types).contains("工业设备\n电子电器"));

        // started(first) is the intent the tapped row launched; open builds and resumes the
        // activity it names.
        SecondClassAct second = open(started(first));
        tap(second, 0, 2);
        assertTrue(texts(second).contains("工业设备\n数控机床\n泵阀管件"));

        ProductDetailAct products = open(started(second));
        // The product list is child 0 of the view switcher, the same child the third test expects
        // to see once data has loaded.
        MyListView list = (MyListView) ((ViewGroup) products.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        // Polls until the three products of the chosen second-level type have arrived from the
        // background load.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(texts(products).contains("数控机床"));
        assertTrue(texts(list).contains("CK6140数控车床\n华东数控机床有限公司"));
        assertTrue(texts(list).contains("VMC850立式加工中心"));
        long t = SystemClock.uptimeMillis();
        // A pull gesture: down at y 10, then move and up at y 400, all stamped with the same time
        // t, is a 390-pixel drag down the list that sets off its refresh header.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        // The refreshing text appears synchronously on release, before the reload finishes; the
        // wait below ends when the last-updated text replaces it.
        assertTrue(texts(list).contains("正在刷新..."));
        waitUntil(() -> texts(list).contains("最近更新:"));
        assertTrue(texts(list).contains("CK6140数控车床"));

        // Tapping position 1 records one click for product Sid "1" on the server; waiting for that
        // count keeps the detail screen from opening before the tap has been handled.
        list.performItemClick(null, 1, 0);
        waitUntil(() -> clicks("1") == 1);
        CompProDetailAct detail = open(started(products));
        String shown = texts(detail);
        // Each check passes the whole screen text as its message, so a failure prints what was
        // actually shown.
        for (String s : new String[]{"企业：华东数控机床有限公司", "价格：86000元", "简介：最大回转直径四百毫米。", "备注：含税含运费"})
            assertTrue(shown, shown.contains(s));

        clickText(detail, "订购");
        CompanyOrderAct order = open(started(detail));
        // type focuses the field first because the order screen reads the current focus, which
        // Robolectric only reports when the test sets it.
        type(order, R.id.order_num, "3");
        type(order, R.id.order_remark, "周五前发货");
        // Taken just before submitting and checked for zero at the end, so a server request made
        // on the main thread during the submit fails the test.
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        clickText(order, "提交订单");
        waitUntil(order::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.get());
        Map<String, String> placed = rows("orders", "1").get(0);
        // Joining product id, count and remark into one string gives a single check: product 1,
        // quantity 3, with the typed remark.
        assertEquals("1/3/周五前发货", placed.get("ProductID") + "/" + placed.get("BuyCount") + "/" + placed.get("BuyRemark"));
    }

    @Test
    public void orderNeedsSignInAndAQuantity() throws Exception {
        // Opens the product list straight from a type id with nobody signed in, skipping the
        // category screens.
        ProductDetailAct products = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailAct.class)
                .putExtra("TypeId2", "22").putExtra("title", "家用电器"));
        ListView list = (ListView) ((ViewGroup) products.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 2, 0);
        CompProDetailAct detail = open(started(products));
        assertTrue(texts(detail).contains("价格：129元"));
        clickText(detail, "订购");
        assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
        // The refused order also launches the sign-in screen.
        assertEquals(SignInActivity.class.getName(), started(detail).getComponent().getClassName());

        // Built directly with ProductID 8 so the quantity rule is checked without a login; an
        // empty quantity gives a toast, keeps the screen open and stores no order.
        CompanyOrderAct order = open(new Intent(detail, CompanyOrderAct.class).putExtra("ProductID", "8"));
        clickText(order, "提交订单");
        assertEquals("购买数量请控制在1~20位", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertTrue(rows("orders").isEmpty());
    }

    @Test
    public void productListRetriesRefreshesOffTheMainThreadAndEndsOnAnEmptyType() throws Exception {
        // With the server stopped the first load fails, and the screen switches to its retry view.
        PortalTestSupport.stop();
        ProductDetailAct products = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailAct.class)
                .putExtra("TypeId2", "22").putExtra("title", "家用电器"));
        ViewSwitcher sw = products.findViewById(R.id.viewswitcher_tab_topic);
        MyListView list = (MyListView) sw.getChildAt(0);
        waitUntil(() -> texts(products).contains("暂无数据，点击重试"));
        PortalTestSupport.setUp();
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        // After the restart, tapping the retry view reloads and switches back to the list.
        products.findViewById(R.id.no_data).performClick();
        waitUntil(() -> sw.getCurrentView() == list && texts(list).contains("家用电风扇"));
        // Calls the refresh completion directly; after settle the list must still be the current
        // view, keep its rows and drop the refreshing text.
        list.onRefreshComp();
        PortalTestSupport.settle();
        assertEquals(0, main.get());
        assertSame(list, sw.getCurrentView());
        assertTrue(texts(list).contains("家用电风扇") && !texts(list).contains("正在刷新..."));
        PortalTestSupport.stop();
        // The same refresh with the server stopped ends on the retry view instead.
        list.onRefreshComp();
        waitUntil(() -> texts(products).contains("暂无数据，点击重试"));
        // Restarted so the empty-type screen below can load.
        PortalTestSupport.setUp();

        ProductDetailAct none = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailAct.class)
                .putExtra("TypeId2", "23").putExtra("title", "办公设备"));
        // Type 23 has no products; the load must still end with the switcher on child 0, the list.
        waitUntil(() -> ((ViewSwitcher) none.findViewById(R.id.viewswitcher_tab_topic)).getDisplayedChild() == 0);
    }

    /**
     * Reads the activity class from the intent's explicit component; setup runs create, start and
     * resume, so the screen's first load has begun when it returns.
     */
    private static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits for the screen's list to hold n rows, then taps row i. */
    private static ListView tap(Activity a, int i, int n) throws Exception {
        ListView list = a.findViewById(R.id.listview);
        // The row count must match n exactly, so a list that loads more or fewer rows keeps the
        // wait going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        list.performItemClick(null, i, 0);
        return list;
    }

    /** Taps into a field and types (Robolectric's getCurrentFocus answers what the test sets). */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * findViewsWithText matches any view containing the text, and the last match in tree order is
     * clicked, so a button that follows a label with the same text wins; no match throws an index
     * error.
     */
    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /**
     * Scans the clicks table for the Product row with this Sid and returns 0 while none exists, so
     * waitUntil keeps polling; checked errors are rethrown unchecked because the caller is a
     * lambda.
     */
    private static int clicks(String sid) {
        try {
            for (Map<String, String> c : rows("clicks"))
                if ("Product".equals(c.get("UType")) && sid.equals(c.get("Sid")))
                    return Integer.parseInt(c.get("Count"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return 0;
    }
}
