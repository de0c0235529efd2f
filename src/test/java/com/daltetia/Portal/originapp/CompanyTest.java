/*
 * Exercises the company screens end to end in Robolectric against the data source that
 * PortalTestSupport seeds, stops and restores. Tests sign in through the real sign-in screen. They
 * follow each tap by building the next activity from the intent the last one started, then check
 * both what the screens show and the stored records that rows returns. Stopping the source
 * mid-test shows how a screen behaves when replies never arrive, and setUp brings it back.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.rows;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;
import com.daltetia.Portal.originapp.Json.JsonYellowList;
import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;
import com.mdx.mobile.widget.MapView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Company directory (tab 2), company detail and its sub-screens, the map, "around", recommended companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts from freshly seeded support state, so records written by one test are
        // not seen by the next.
        PortalTestSupport.setUp();
    }

    @Test
    public void companyTabPagesPullsFiltersByFrameTypeAndOpensCompanies() throws Exception {
        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class).setup().get();
        ListView side = frame.findViewById(R.id.list_set);
        // The side list's adapter arrives asynchronously.
        waitUntil(() -> side.getAdapter() != null);
        ((RadioButton) frame.findViewById(R.frame.greatewall)).setChecked(true);
        // The side list refills only after the radio change. The poll waits for four entries with
        // the expected third label before index 2 is used below.
        waitUntil(() -> side.getCount() == 4 && "电子电器".equals(side.getItemAtPosition(2)));
        // The company list lives in the embedded activity registered as "test2" in the frame's
        // local activity manager.
        Activity tab = frame.getLocalActivityManager().getActivity("test2");
        ListView list = tab.findViewById(R.defaults.list);
        // count leaves out footers, so the first page holds ten companies.
        waitUntil(() -> count(list) == 10);
        // Selecting the last row reaches the end of the list, which loads the second page and
        // brings the total to twelve.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> count(list) == 12);
        // Scroll back to the top and let the looper settle before the pull gesture.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(tab.findViewById(R.defaults.pullReloadView));
        // After the pull only the first ten companies remain, so a reload drops the extra page.
        waitUntil(() -> count(list) == 10);

        // Position 2 is the electronics category. The list narrows to its four companies and the
        // title follows the choice.
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == 4);
        assertEquals("电子电器", ((TextView) tab.findViewById(R.id.title)).getText().toString());
        for (int i = 0; i < 4; i++)
            assertEquals("电子电器", ((JsonYellowList.Yellow) list.getItemAtPosition(i)).typename);
        waitUntil(() -> texts(list).contains("南方电子元件有限公司\n深圳市南山区科技园"));
        // Tapping the first row starts CompContentAct with that company's id, "7".
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent open = started(tab);
        assertEquals(CompContentAct.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("Sid"));
    }

    @Test
    public void aroundPicksDistanceSizeAndMapOrList() {
        Activity tab = Robolectric.buildActivity(HomeCompanyActivity.class).setup().get();
        // clickText searches the whole decor view for text that matches exactly.
        clickText(tab.getWindow().getDecorView(), "周边");
        Intent i = started(tab);
        assertEquals(AroundActivity.class.getName(), i.getComponent().getClassName());
        AroundActivity around = Robolectric.buildActivity(AroundActivity.class, i).setup().get();
        around.findViewById(R.id.layout_select01).performClick();
        // Each of the first two selectors opens a dialog, and item 2 is picked in both. The third
        // selector toggles between map and list without a dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        around.findViewById(R.id.layout_select02).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        around.findViewById(R.id.layout_select03).performClick();
        String shown = texts(around);
        // The shown text is passed as the failure message so a mismatch prints the whole screen.
        assertTrue(shown, shown.contains("附近200公里") && shown.contains("大型养殖") && shown.contains("列表"));
        // A second tap flips the toggle label back.
        around.findViewById(R.id.layout_select03).performClick();
        assertTrue(texts(around).contains("地图"));
    }

    @Test
    public void companyDetailShowsInfoCallsFavouritesSubscribesAndShares() throws Exception {
        // Favourites and subscriptions need a signed-in user, so sign-in comes first.
        signIn();
        CompContentAct c = openCompany("1");
        String shown = texts(c);
        assertTrue(shown, shown.contains("类别：机械设备") && shown.contains("057188000001")
                && shown.contains("地址：杭州市西湖区文三路1号"));
        // The phone tap starts ACTION_CALL straight away, with a tel: URI of the listed number.
        c.findViewById(R.id.company_phone).performClick();
        Intent call = started(c);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:057188000001", call.getDataString());

        assertEquals(1, rows("favourites", "1").size()); // seeded, shown as collected: a tap removes it
        // The result arrives asynchronously, so each toast is awaited before the stored records
        // are checked.
        c.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows("favourites", "1").size());
        c.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", rows("favourites", "1").get(0).get("Sid"));

        // The subscribe control is the first child of the follow container.
        View subscribe = ((ViewGroup) c.findViewById(R.id.follow)).getChildAt(0);
        subscribe.performClick();
        // Asserted without waiting, unlike the favourite toasts. A second tap gets a refusal
        // toast.
        assertEquals("订阅成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("subscriptions", "1").stream().anyMatch(r -> "1".equals(r.get("MemberId"))));
        subscribe.performClick();
        assertEquals("您已经订阅过！", ShadowToast.getTextOfLatestToast());

        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent sits under
        // EXTRA_INTENT.
        c.findViewById(R.id.company_Share).performClick();
        Intent share = started(c);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void mapShowsTheCompanyMarkerCentredAndIntroShowsText() throws Exception {
        CompContentAct c = openCompany("1");
        c.findViewById(R.id.company_address).performClick();
        MapAct map = Robolectric.buildActivity(MapAct.class, started(c)).setup().get();
        MapView view = map.findViewById(R.id.mapview);
        // Overlay index 1 holds the company marker. Its point, title and snippet all come from
        // company "1".
        OverlayItem marker = ((ItemizedOverlay<?>) view.getOverlays().get(1)).getItem(0);
        // GeoPoint takes whole microdegrees, so these numbers are 30.28 and 120.13 degrees.
        GeoPoint at = new GeoPoint(30280000, 120130000);
        assertEquals(at.getLatitudeE6(), marker.getPoint().getLatitudeE6());
        assertEquals(at.getLongitudeE6(), marker.getPoint().getLongitudeE6());
        assertEquals("华东数控机床有限公司", marker.getTitle());
        assertEquals("杭州市西湖区文三路1号", marker.getSnippet());
        // The map is also centred on the company's point.
        assertEquals(at.getLatitudeE6(), view.getController().getCenter().getLatitudeE6());
        assertEquals(at.getLongitudeE6(), view.getController().getCenter().getLongitudeE6());

        c.findViewById(R.id.company_introduction).performClick();
        Activity intro = Robolectric.buildActivity(CompanyIntroAct.class, started(c)).setup().get();
        assertTrue(texts(intro).contains("专业生产数控车床和加工中心，年产能三千台。"));

        // With the source stopped, a freshly opened detail screen never gets its data.
        PortalTestSupport.stop(); // the detail never arrives: the intro opens empty
        CompContentAct down = Robolectric.buildActivity(CompContentAct.class, new Intent().putExtra("Sid", "1")).setup().get();
        down.findViewById(R.id.company_introduction).performClick();
        intro = Robolectric.buildActivity(CompanyIntroAct.class, started(down)).setup().get();
        assertEquals("", ((TextView) intro.findViewById(R.id.company_introduction)).getText().toString());
    }

    @Test
    public void productCategoriesToProductsToDetailToOrder() throws Exception {
        // Ordering needs a signed-in user.
        signIn();
        CompContentAct c = openCompany("1");
        c.findViewById(R.id.company_project).performClick();
        CompanyCateAct cate = Robolectric.buildActivity(CompanyCateAct.class, started(c)).setup().get();
        ListView types = cate.findViewById(R.id.listview);
        waitUntil(() -> types.getCount() == 2);
        // The second row's text is kept to check that the product screen shows the chosen type.
        String typeName = texts(types).split("\n")[1];
        types.performItemClick(null, 1, 1);
        Intent i = started(cate);
        // The product screen receives the opened company's id as MemberId.
        assertEquals("1", i.getStringExtra("MemberId"));
        CompanyProjectAct products = Robolectric.buildActivity(CompanyProjectAct.class, i).setup().get();
        assertTrue(texts(products).contains(typeName));
        ListView list = (ListView) ((ViewGroup) products.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(() -> list.getCount() == 2 && texts(list).contains("离心水泵IS80\n￥2600元"));
        list.performItemClick(null, 1, 1);
        CompProDetailAct detail = Robolectric.buildActivity(CompProDetailAct.class, started(products)).setup().get();
        assertTrue(texts(detail).contains("价格：2600元"));
        clickText(detail.getWindow().getDecorView(), "订购");
        CompanyOrderAct order = Robolectric.buildActivity(CompanyOrderAct.class, started(detail)).setup().get();
        shadowOf(order).setCurrentFocus(order.findViewById(R.id.order_num)); // the user is typing there
        ((EditText) order.findViewById(R.id.order_num)).setText("3");
        ((EditText) order.findViewById(R.id.order_remark)).setText("尽快发货");
        clickText(order.getWindow().getDecorView(), "提交订单");
        // The order screen finishes once the order is stored, so its finishing marks completion.
        waitUntil(order::isFinishing);
        Map<String, String> o = rows("orders", "1").get(0);
        // Product 4, count 3 and the remark are joined into one string so a single comparison
        // checks all three.
        assertEquals("4 3 尽快发货", o.get("ProductID") + " " + o.get("BuyCount") + " " + o.get("BuyRemark"));
    }

    @Test
    public void supplyAndJobListsOpenTheirDetails() throws Exception {
        CompContentAct c = openCompany("1");
        c.findViewById(R.id.company_supply).performClick();
        Activity supply = Robolectric.buildActivity(CompanySupplyAct.class, started(c)).setup().get();
        ListView leads = (ListView) ((ViewGroup) supply.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(() -> leads.getCount() == 2 && texts(leads).contains("供应数控车床CK6140"));
        leads.performItemClick(null, 1, 1);
        Intent lead = started(supply);
        assertEquals(ImageTextWebAct.class.getName(), lead.getComponent().getClassName());
        // Supply rows open ImageTextWebAct with "TreadLead", while job rows below open TextWebAct
        // with "Recruit".
        assertEquals("1 TreadLead", lead.getStringExtra("Sid") + " " + lead.getStringExtra("UType"));

        c.findViewById(R.id.company_recruit).performClick();
        Activity jobs = Robolectric.buildActivity(CompanyRecruitAct.class, started(c)).setup().get();
        ListView jl = (ListView) ((ViewGroup) jobs.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(() -> jl.getCount() == 2 && texts(jl).contains("数控编程工程师"));
        jl.performItemClick(null, 1, 1);
        Intent job = started(jobs);
        assertEquals(TextWebAct.class.getName(), job.getComponent().getClassName());
        assertEquals("1 Recruit", job.getStringExtra("Sid") + " " + job.getStringExtra("UType"));
    }

    @Test
    public void productSupplyAndJobListsRetryRefreshAndShowEmptyReplies() throws Exception {
        // Each call passes a screen, an intent that yields data, a row text expected from it, and
        // an intent whose reply is empty.
        subList(CompanyProjectAct.class, new Intent().putExtra("TypeId2", "12").putExtra("MemberId", "1"), "离心水泵IS80",
                new Intent().putExtra("TypeId2", "11").putExtra("MemberId", "4"));
        subList(CompanySupplyAct.class, new Intent().putExtra("Sid", "1"), "供应数控车床CK6140",
                new Intent().putExtra("Sid", "13"));
        subList(CompanyRecruitAct.class, new Intent().putExtra("Sid", "1"), "数控编程工程师",
                new Intent().putExtra("Sid", "3"));
    }

    @Test
    public void signedOutAndRefusedInputsSendNothing() throws Exception {
        // Company "2" is opened without signing in.
        CompContentAct c = openCompany("2");
        c.findViewById(R.id.bottom_favor).performClick();
        // Both favouriting and subscribing start the sign-in screen instead of acting.
        assertEquals(SignInActivity.class.getName(), started(c).getComponent().getClassName());
        ((ViewGroup) c.findViewById(R.id.follow)).getChildAt(0).performClick();
        assertEquals(SignInActivity.class.getName(), started(c).getComponent().getClassName());
        // The product is passed straight in as an extra, so no list is needed to reach its detail.
        Intent pd = new Intent().putExtra("product", new HomeProduct(
                "2", "VMC850立式加工中心", "江南机械制造厂", "238000元", "", "", ""));
        CompProDetailAct detail = Robolectric.buildActivity(CompProDetailAct.class, pd).setup().get();
        clickText(detail.getWindow().getDecorView(), "订购");
        assertEquals(SignInActivity.class.getName(), started(detail).getComponent().getClassName());

        // Now signed in, an order submitted with no quantity is refused with the range toast.
        signIn();
        CompanyOrderAct order = Robolectric.buildActivity(CompanyOrderAct.class,
                new Intent().putExtra("ProductID", "2")).setup().get();
        clickText(order.getWindow().getDecorView(), "提交订单");
        assertEquals("购买数量请控制在1~20位", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("orders").isEmpty());
        // The stored tables still hold only their seeded records, so none of the refused actions
        // wrote anything.
        assertEquals(1, rows("subscriptions").size()); // the seeded ones only
        assertEquals(1, rows("favourites").size());
    }

    @Test
    public void recommendedCompaniesListOpensACompany() throws Exception {
        TuiJianQY tj = Robolectric.buildActivity(TuiJianQY.class).setup().get();
        ListView list = tj.findViewById(R.defaults.list);
        // Count and text are awaited together so the rows are both present and bound.
        waitUntil(() -> count(list) == 4 && texts(list).contains("金源化工原料有限公司"));
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        // The second row opens company "2".
        assertEquals("2", started(tj).getStringExtra("Sid"));
    }

    /**
     * A company's sub-list: with the server down it offers 暂无数据，点击重试; a retry tap loads it; a pull fetches
     * off the main thread and keeps the list shown; a failed pull offers the retry again; an empty reply ends the
     * loading.
     */
    private static void subList(Class<? extends Activity> screen, Intent full, String row, Intent empty) throws Exception {
        // Stopped before the screen exists, so its first load fails and the retry prompt appears.
        PortalTestSupport.stop();
        Activity a = Robolectric.buildActivity(screen, full).setup().get();
        ViewSwitcher sw = a.findViewById(R.id.viewswitcher_tab_topic);
        MyListView list = (MyListView) sw.getChildAt(0);
        waitUntil(() -> texts(a).contains("暂无数据，点击重试"));
        // The source is restored only after this, so the retry tap below is what loads the list.
        PortalTestSupport.settle(); // the screen's own first refresh fails too
        PortalTestSupport.setUp();
        // From here on, no request may run on the main thread during the retry and the refresh.
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        a.findViewById(R.id.no_data).performClick();
        // The switcher must show the list rather than the retry view, with the expected row bound.
        waitUntil(() -> sw.getCurrentView() == list && texts(list).contains(row));
        // Refreshes directly rather than through a pull gesture.
        list.onRefreshComp();
        PortalTestSupport.settle();
        assertEquals(0, main.get());
        // The list stays displayed throughout, and no refreshing text is left once the refresh
        // settles.
        assertSame(list, sw.getCurrentView());
        assertTrue(texts(list).contains(row) && !texts(list).contains("正在刷新..."));
        // Stopping again makes the next refresh fail, which brings back the retry prompt.
        PortalTestSupport.stop();
        list.onRefreshComp();
        waitUntil(() -> texts(a).contains("暂无数据，点击重试"));
        // Restored so the empty-reply screen below can get its reply.
        PortalTestSupport.setUp();

        ViewSwitcher none = Robolectric.buildActivity(screen, empty).setup().get().findViewById(R.id.viewswitcher_tab_topic);
        // For the empty reply the switcher ends on child 0, the list, with loading finished.
        waitUntil(() -> none.getDisplayedChild() == 0 && !texts(none).contains("正在刷新..."));
    }

    private static int count(ListView list) {
        // Footer views are not counted, so only company rows are compared.
        return list.getCount() - list.getFooterViewsCount();
    }

    /**
     * Touches down at y 10, drags to y 400 at x 100 and lifts. All three events share one
     * timestamp.
     */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
    }

    /**
     * A depth-first search that clicks every TextView, buttons included, whose text equals text.
     * More than one match means more than one click.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            v.performClick();
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /**
     * Every company opened in these tests shows the category 机械设备 once loaded, so that line marks
     * the detail as arrived.
     */
    private static CompContentAct openCompany(String sid) throws Exception {
        CompContentAct c = Robolectric.buildActivity(CompContentAct.class, new Intent().putExtra("Sid", sid)).setup().get();
        waitUntil(() -> texts(c).contains("类别：机械设备"));
        return c;
    }

    /**
     * Signs in through the real screen with seeded credentials. The screen finishes on success,
     * which is what the wait detects.
     */
    private static void signIn() throws Exception {
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.sign_name)).setText("zhangsan");
        ((EditText) s.findViewById(R.id.sign_pwd)).setText("123456");
        s.findViewById(R.id.sign_in_btn).performClick();
        waitUntil(s::isFinishing);
    }
}
