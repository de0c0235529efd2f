/*
 * Robolectric tests for the supply-and-demand, exhibition, job and recommended screens, run
 * against the backend that PortalTestSupport.setUp brings up before each test. Each test builds an
 * activity, uses waitUntil to wait for its asynchronous replies, and taps views. It then checks
 * the Intent that started captured and the server-side rows read through held. The row helpers
 * count and row skip header and loading-footer views, so indexes always refer to data rows.
 * dragMenu and pull build raw touch gestures. Tests that call PortalTestSupport.stop make requests
 * fail until setUp is called again.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.OlderScreensTest.dragOpen;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.utils.HomeProduct;
import com.daltetia.Portal.originapp.view.MyListView;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Supply and demand, exhibitions, jobs (with the job detail) and the recommended leads, products and exhibitions. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest {
    /**
     * Runs before every test, so a test that ended with stop() does not leave the next one without
     * a server.
     */
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void leadsTabPagesPullsFiltersFromTheFrameAndOpensALead() throws Exception {
        // setup() drives create, start and resume, which issues the side-menu category request the
        // next wait depends on.
        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class).setup().get();
        ListView side = frame.findViewById(R.id.list_set);
        waitUntil(() -> side.getAdapter() != null); // the news categories, which a later reply would replace
        ((RadioButton) frame.findViewById(R.frame.greatewall1)).performClick();
        // The leads screen is a child activity registered under "test3" in the frame's
        // LocalActivityManager; it exists only after the radio-button click, so this lookup must
        // follow it.
        Activity leads = frame.getLocalActivityManager().getActivity("test3");
        ListView list = leads.findViewById(R.defaults.list);
        // The first page holds 10 rows.
        waitUntil(() -> count(list) == 10);
        assertTrue(texts(row(list, 0)).contains("供应数控车床CK6140"));
        // Selecting index 9, the last row, scrolls to the end; that makes the list ask for page
        // two, and 12 means that page held 2 rows.
        list.setSelection(9);
        waitUntil(() -> count(list) == 12);

        // Position 1 in the frame's side list is the second category; the leads list reloads with
        // that filter to 7 rows and its title takes the category name.
        side.performItemClick(null, 1, 1);
        waitUntil(() -> count(list) == 7);
        assertEquals("供应", ((TextView) leads.findViewById(R.id.title)).getText().toString());
        for (int i = 0; i < 7; i++)
            assertTrue(texts(row(list, i)).startsWith("供应"));
        list.setSelection(0);
        // A pull reloads only from the top, so the list must be unable to scroll up before the
        // drag starts.
        waitUntil(() -> !list.canScrollVertically(-1));
        pull(leads.findViewById(R.defaults.pullReloadView));
        // The list is emptied synchronously by the pull, before the reply refills it to 7.
        assertEquals(0, count(list));
        waitUntil(() -> count(list) == 7);
        // The listener sits on the row's R.id.linear child, so the click is sent there.
        row(list, 1).findViewById(R.id.linear).performClick();
        // UType and Sid are all the detail screen receives; building it from this exact intent
        // proves they are enough to load the item.
        Intent detail = started(leads);
        assertEquals(ImageTextWebAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("TreadLead", detail.getStringExtra("UType"));
        assertEquals("3", detail.getStringExtra("Sid"));
        Activity lead = Robolectric.buildActivity(ImageTextWebAct.class, detail).setup().get();
        waitUntil(() -> texts(lead).contains("供应钢材切割设备"));
        dragOpen(leads, R.id.choose);
    }

    @Test
    public void exhibitionsByTypeOpenAShow() throws Exception {
        HomeExhibition1Activity shows = Robolectric.buildActivity(HomeExhibition1Activity.class).setup().get();
        ListView list = shows.findViewById(R.defaults.list), side = shows.findViewById(R.id.lv_set);
        // The list and the type menu load by separate requests, so the wait covers both.
        waitUntil(() -> count(list) == 5 && texts(side).contains("电子展览"));
        // texts ends every item's text with a newline, giving three entries in menu order.
        assertEquals("全部\n机械展览\n电子展览\n", texts(side));
        // Position 2 is the third menu entry; the list narrows to 2 rows and the title takes that
        // type's name.
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == 2);
        assertEquals("电子展览", ((TextView) shows.findViewById(R.id.title)).getText().toString());
        assertTrue(texts(row(list, 0)).startsWith("深圳国际电子展\n2013-08-20"));
        row(list, 0).findViewById(R.id.linear).performClick();
        Intent detail = started(shows);
        assertEquals(ImageTextWebAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("Show", detail.getStringExtra("UType"));
        assertEquals("3", detail.getStringExtra("Sid"));
        Activity show = Robolectric.buildActivity(ImageTextWebAct.class, detail).setup().get();
        waitUntil(() -> texts(show).contains("深圳国际电子展"));
        dragOpen(shows, R.id.choose);
    }

    @Test
    public void typeTappedBeforeTheTypesArriveIsIgnored() throws Exception {
        // stop comes before the activities are built, so their side lists never receive types.
        PortalTestSupport.stop(); // the type request fails
        // Both screens share the same type-menu behaviour, so one loop checks both.
        for (Class<? extends Activity> c : List.of(HomeExhibition1Activity.class, HomeRecruit1Activity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            String title = ((TextView) a.findViewById(R.id.title)).getText().toString();
            ((ListView) a.findViewById(R.id.lv_set)).performItemClick(null, 1, 1);
            // With no types loaded, a tap on position 1 must leave the title as it was.
            assertEquals(title, ((TextView) a.findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void jobsByTypeThenTheJobReadSignInApplyAndFavourite() throws Exception {
        HomeRecruit1Activity jobs = Robolectric.buildActivity(HomeRecruit1Activity.class).setup().get();
        ListView list = jobs.findViewById(R.defaults.list), side = jobs.findViewById(R.id.lv_set);
        waitUntil(() -> count(list) == 5 && texts(side).contains("管理类"));
        // Position 1 picks the first type after the all-entry, which narrows the list to 2 jobs.
        side.performItemClick(null, 1, 1);
        waitUntil(() -> count(list) == 2);
        assertEquals("技术类", ((TextView) jobs.findViewById(R.id.title)).getText().toString());
        dragOpen(jobs, R.id.choose);
        row(list, 0).findViewById(R.id.linear).performClick();
        Intent open = started(jobs);
        assertEquals(TextWebAct.class.getName(), open.getComponent().getClassName());
        assertEquals("Recruit", open.getStringExtra("UType"));

        TextWebAct job = Robolectric.buildActivity(TextWebAct.class, open).setup().get();
        waitUntil(() -> texts(job).contains("数控编程工程师"));
        assertTrue(texts(job).contains("2013-05-20   来源：华东数控机床有限公司"));
        // The job body is delivered to the WebView through loadDataWithBaseURL, so the shadow's
        // last loaded data is where the text is checked.
        assertTrue(shadowOf((WebView) job.findViewById(R.id.webview_content)).getLastLoadDataWithBaseURL().data
                .contains("三年以上编程经验。<br>待遇"));
        // While signed out, the apply button starts SignInActivity; signIn completes that screen
        // and asserts it finished, and only the second tap actually applies.
        job.findViewById(R.id.order_text).performClick();
        signIn(started(job));
        job.findViewById(R.id.order_text).performClick();
        waitUntil(() -> "申请职位成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stored the application with the job's PubId 1 and the signed-in user's
        // LoginId 1.
        assertEquals("1", held("applications").get(0).get("PubId"));
        assertEquals("1", held("applications").get(0).get("LoginId"));

        // A fresh detail built from the same intent starts out signed in; two favourite taps
        // toggle, first adding the row and then removing it.
        TextWebAct again = Robolectric.buildActivity(TextWebAct.class, open).setup().get();
        waitUntil(() -> texts(again).contains("数控编程工程师"));
        again.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("企业招聘 1"), favourites());
        again.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), favourites());
    }

    @Test
    public void jobDetailAsksToSignInAndApplyingNeedsAResume() throws Exception {
        // The job is opened directly with Sid 2 and no signed-in user.
        TextWebAct job = Robolectric.buildActivity(TextWebAct.class,
                new Intent().putExtra("Sid", "2").putExtra("UType", "Recruit")).setup().get();
        waitUntil(() -> texts(job).contains("电子工程师"));
        job.findViewById(R.id.bottom_favor).performClick();
        Intent signIn = started(job);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        s.findViewById(R.id.sina).performClick(); // a new account, no résumé
        // This sign-in finishes asynchronously, unlike the form sign-in in signIn(), which is
        // checked straight after the click.
        waitUntil(s::isFinishing);
        job.findViewById(R.id.order_text).performClick();
        // Applying without a résumé redirects to MyInformationAct and, as the last assert shows,
        // stores no application.
        assertEquals(MyInformationAct.class.getName(), started(job).getComponent().getClassName());
        assertEquals("请创建简历！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, held("applications").size());
    }

    @Test
    public void recommendedLeadsFilterAndOpen() throws Exception {
        TuiJianSJ tj = Robolectric.buildActivity(TuiJianSJ.class).setup().get();
        ListView list = tj.findViewById(R.defaults.list);
        waitUntil(() -> count(list) == 3);
        // The list must already hold its 3 rows, because the drag asserts the menu handle's margin
        // behaviour on a loaded screen.
        dragMenu(tj);
        assertTrue(texts(row(list, 2)).contains("求购优质钢材一批"));
        ((ListView) tj.findViewById(R.id.lv_set)).performItemClick(null, 1, 1);
        // Position 1 in the recommended menu keeps only 1 row and sets the title.
        waitUntil(() -> count(list) == 1);
        assertEquals("供应", ((TextView) tj.findViewById(R.id.title)).getText().toString());
        row(list, 0).findViewById(R.id.linear).performClick();
        Intent detail = started(tj);
        assertEquals(ImageTextWebAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("Sid"));
        assertEquals("TreadLead", detail.getStringExtra("UType"));
    }

    @Test
    public void recommendedProductsOpenOneAndCountTheClick() throws Exception {
        PortalTestSupport.stop(); // the first fetch fails: the retry text shows, and tapping it fetches again
        TuiJianCP tj = Robolectric.buildActivity(TuiJianCP.class).setup().get();
        View noData = tj.findViewById(R.id.no_data);
        // The null guard keeps the lambda from throwing if the view lookup failed.
        waitUntil(() -> noData != null && noData.isShown());
        PortalTestSupport.setUp();
        // The counter is taken just before the retry tap, so asserting 0 afterwards shows the
        // retry fetched off the main thread.
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        noData.performClick();
        // The product list has no id of its own; it is the first child of the view switcher.
        ListView list = (ListView) ((ViewGroup) tj.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(() -> count(list) == 8 && list.isShown());
        assertEquals(0, main.get());
        assertEquals("VMC850立式加工中心\n江南机械制造厂\n", texts(row(list, 1)));
        // performItemClick takes a raw ListView position, which counts header views, unlike row(),
        // which skips them.
        list.performItemClick(null, 2, 2);
        Intent detail = started(tj);
        assertEquals(CompProDetailAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((HomeProduct) detail.getSerializableExtra("product")).getId());
        // The click is recorded asynchronously, so this waits for a clicks row whose UType, Sid
        // and Count read "Product 2 1".
        waitUntil(() -> held("clicks").stream().anyMatch(c -> line(c, "UType", "Sid", "Count").equals("Product 2 1")));
        Activity product = Robolectric.buildActivity(CompProDetailAct.class, detail).setup().get();
        assertTrue(texts(product).contains("238000元"));

        // The wrapped adapter is kept so the wait can tell the reload's new adapter apart from the
        // old one.
        Object shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        AtomicInteger pullMain = PortalTestSupport.mainThreadRequests();
        ((MyListView) list).onRefreshComp();
        waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != shown && count(list) == 8
                && list.isShown());
        assertEquals(0, pullMain.get());

        TuiJianCP none = Robolectric.buildActivity(TuiJianCP.class,
                new Intent(tj, TuiJianCP.class).putExtra("TypeId2", "99")).setup().get(); // a type with no products
        ListView empty = (ListView) ((ViewGroup) none.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
        waitUntil(empty::isShown);
        // An empty reply still shows the list, holding zero data rows, rather than the retry text.
        assertEquals(0, count(empty));
    }

    @Test
    public void recommendedExhibitionsByType() throws Exception {
        PortalTestSupport.stop(); // no categories: a tap on the menu does nothing
        TuiJianZH without = Robolectric.buildActivity(TuiJianZH.class).setup().get();
        ((ListView) without.findViewById(R.id.lv_set)).performItemClick(null, 1, 1);
        // With no categories loaded, the tap leaves the default title.
        assertEquals("推荐展会", ((TextView) without.findViewById(R.id.title)).getText().toString());
        PortalTestSupport.setUp();

        TuiJianZH tj = Robolectric.buildActivity(TuiJianZH.class).setup().get();
        ListView list = tj.findViewById(R.defaults.list), side = tj.findViewById(R.id.lv_set);
        // The exhibitions and the menu types arrive separately, so the wait covers both.
        waitUntil(() -> count(list) == 2 && texts(side).contains("电子展览"));
        dragMenu(tj);
        assertTrue(texts(row(list, 0)).startsWith("2013中国国际机床展览会"));
        side.performItemClick(null, 2, 2);
        waitUntil(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.linear).performClick();
        Intent detail = started(tj);
        assertEquals("3", detail.getStringExtra("Sid"));
        assertEquals("Show", detail.getStringExtra("UType"));
    }

    /**
     * Signs in through the real form with credentials the server accepts; the screen must finish
     * synchronously on the button click.
     */
    private static void signIn(Intent intent) {
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((EditText) s.findViewById(R.id.sign_name)).setText("zhangsan");
        ((EditText) s.findViewById(R.id.sign_pwd)).setText("123456");
        s.findViewById(R.id.sign_in_btn).performClick();
        assertTrue(s.isFinishing());
    }

    /** Data rows shown (header and loading footer left out). */
    private static int count(ListView l) {
        // Example: an adapter count of 12 with one header and one loading footer gives 10 data
        // rows; a missing adapter counts as 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static View row(ListView l, int i) {
        // The index is shifted past headers, and a null convertView makes the adapter build a
        // fresh row whose listeners are live.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** Drags the menu handle left in three slow steps of 20 px: the content follows the finger, then snaps back. */
    private static void dragMenu(Activity a) throws InterruptedException {
        View handle = a.findViewById(R.id.choose);
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) a.findViewById(R.id.layout_left).getLayoutParams();
        // x runs 200, 180, 160, 140: a DOWN at 200 and then three MOVEs, 60 px left in total,
        // hence the -60 margin checked next.
        for (int x = 200; x >= 140; x -= 20)
            handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 200 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 10, 0));
        assertEquals(-60, left.leftMargin);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 140, 10, 0));
        // After the UP the layout animates back, so the wait lasts until the margin returns to 0.
        waitUntil(() -> left.leftMargin == 0);
    }

    private static void pull(View v) {
        // A DOWN at y 10 followed by a MOVE and an UP at y 400 is a 390 px downward drag on the
        // pull view.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
    }

    private static List<Map<String, String>> held(String table) {
        try {
            // Checked exceptions are turned into an AssertionError, so callers and lambdas need no
            // throws clause.
            return PortalTestSupport.rows(table);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> favourites() {
        // Keeps only user 1's rows, drops rows whose TypeName is the excluded type, and turns each
        // row into "TypeName Sid".
        return held("favourites").stream().filter(f -> "1".equals(f.get("LoginId")) && !"企业黄页".equals(f.get("TypeName")))
                .map(f -> line(f, "TypeName", "Sid")).toList();
    }

    private static String line(Map<String, String> r, String... keys) {
        // Values are joined with single spaces, none before the first; a missing key appends
        // "null".
        StringBuilder b = new StringBuilder();
        for (String k : keys)
            b.append(b.length() > 0 ? " " : "").append(r.get(k));
        return b.toString();
    }
}
