package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltetia.Portal.originapp.common.ResponseCacheManager;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;
import com.mdx.mobile.Frame;
import com.mdx.mobile.widget.PullReloadView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The More tab's tiles, settings, About and the recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // A null intent lets Robolectric build its default launch intent.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent tap(Activity more, String title) {
        GridView grid = more.findViewById(R.id.gridview);
        // Only laid-out children are scanned, and the label must match whole with a trailing
        // newline, because texts ends each text with one.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i)).equals(title + "\n"))
                grid.getChildAt(i).findViewById(R.id.ivAppIcon).performClick();
        return started(more);
    }

    private static boolean shown(ImageView v) {
        // An image counts as shown once a drawable is set, which is how the tests wait for
        // downloaded images.
        return v.getDrawable() != null;
    }

    @Test
    public void eachTileOpensItsScreenAndTheUserCentreAsksToSignInFirst() {
        Activity more = open(MoreActivity.class, null);
        assertEquals(HomeExhibition1Activity.class.getName(), tap(more, "展会信息").getComponent().getClassName());
        assertEquals(HomeRecruit1Activity.class.getName(), tap(more, "企业招聘").getComponent().getClassName());
        assertEquals(HomeSearchActivity.class.getName(), tap(more, "搜索").getComponent().getClassName());
        assertEquals(HomeSettingActivity.class.getName(), tap(more, "设置").getComponent().getClassName());
        assertEquals(MoreAboutUsAct.class.getName(), tap(more, "关于").getComponent().getClassName());
        assertEquals(SignInActivity.class.getName(), tap(more, "个人中心").getComponent().getClassName());
        assertEquals("你还没登录呢，请先登录！", ShadowToast.getTextOfLatestToast());
        // A user row in the local database is enough to count as signed in, so the same tile now
        // opens HomeUserActivity.
        new DatabaseHandler(more).addUser("zhangsan", "123456", "1", "1");
        assertEquals(HomeUserActivity.class.getName(), tap(more, "个人中心").getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheCompanyCallsItAndOpensTheCopyright() throws Exception {
        MoreAboutUsAct about = open(MoreAboutUsAct.class, null);
        // The page text and the image load separately, so the wait covers both.
        waitUntil(() -> texts(about).contains("中国工业门户网") && shown(about.findViewById(R.id.img)));
        String page = texts(about);
        assertTrue(page, page.contains("客服部 林小姐") && page.contains("4008800161") && page.contains("北京市海淀区中关村大街161号"));
        about.findViewById(R.id.company_phone).performClick();
        Intent call = started(about);
        // The phone row starts a direct ACTION_CALL whose tel: URI carries the displayed number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008800161", call.getDataString());
        about.findViewById(R.id.banquan).performClick();
        BanQuanAct banquan = open(BanQuanAct.class, started(about));
        waitUntil(() -> shown(banquan.findViewById(R.id.img)));
        assertTrue(texts(banquan).contains("版权所有 中国工业门户网\n未经许可不得转载本站内容。"));
        banquan.findViewById(R.id.back).performClick();
        assertTrue(banquan.isFinishing());
    }

    @Test
    public void settingsCheckForUpdateAndClearTheCacheSigningOut() throws Exception {
        HomeSettingActivity settings = open(HomeSettingActivity.class, null);
        DatabaseHandler db = new DatabaseHandler(settings);
        db.addUser("zhangsan", "123456", "1", "1");
        URL img = new URL(Frame.INITCONFIG.mUri + "/img/blue.png");
        // The cache instance is obtained before the fetch, so the image response goes into it and
        // the next assert can find it.
        ResponseCacheManager.getInstance();
        try (InputStream in = img.openStream()) {
            in.readAllBytes();
        }
        assertNotNull(ResponseCacheManager.getInstance().get(img.toURI(), "GET", new HashMap<>()));
        clickText(settings, "检查更新");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        clickText(settings, "清除缓存");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // Clearing the cache removes that entry and, as the next line checks, also signs the user
        // out.
        assertNull(ResponseCacheManager.getInstance().get(img.toURI(), "GET", new HashMap<>()));
        assertFalse(db.isLogin());
        clickText(settings, "返回");
        assertTrue(settings.isFinishing());
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text matches; the first one found is
        // clicked, and get(0) throws if nothing matched.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void recommendedAppsListEndsAfterTheLastPageReloadsWhenPulledAndOpenTheirLink() throws Exception {
        Frame0Ag frame = open(Frame0Ag.class, null);
        frame.findViewById(R.id.img_top_home).performClick();
        // The top image on the frame starts SoftRecomedAct, which is then built from that captured
        // intent.
        SoftRecomedAct soft = open(SoftRecomedAct.class, started(frame));
        ListView list = soft.findViewById(R.defaults.list);
        // The texts check needs at least 8 items in the adapter and 4 laid-out rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 8 && list.getChildCount() >= 4);
        assertTrue(texts(list), texts(list).contains("机械商城\n2.1M\n") && texts(list).contains("展会助手\n2.8M\n"));
        list.setSelection(list.getAdapter().getCount() - 1); // a full first page: the second is asked for
        // mPage reaches 2, and the loading footer goes away, once the empty second page has
        // arrived.
        waitUntil(() -> soft.mPage == 2 && list.getFooterViewsCount() == 0);
        assertEquals(8, list.getAdapter().getCount()); // the second page is empty, not the first again
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        PullReloadView prv = soft.findViewById(R.defaults.pullReloadView);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            prv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        // Right after the pull, the data rows are cleared and only the footer may remain.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        waitUntil(() -> list.getAdapter().getCount() >= 8 && list.getChildCount() >= 4);
        // Each row's R.id.layout opens the app's download link with ACTION_VIEW.
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent view = started(soft);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith("/apps/jixie.apk"));
    }
}
