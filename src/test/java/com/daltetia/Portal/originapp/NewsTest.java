/*
 * Robolectric tests for the news tab and for the shared item detail screens, ImageTextWebAct and
 * TextWebAct, and the comment list and photo viewer they lead to. Sign-in is set up directly
 * through signIn(), which writes the local user row and the Constant login fields instead of going
 * through the form. Results are checked three ways: the started Intent, the toast text, and
 * server-side table rows via has and rows. mainThreadRequests counters taken just before an action
 * are asserted to stay 0, showing the request ran off the UI thread.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.rows;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** News tab, item detail (news, lead, exhibition), comment list and photo. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The application context used to build intents and the DatabaseHandler.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void newsTabPagesPullsOpensRowsBannerAndTiles() throws Exception {
        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class, new Intent(app, Frame0Ag.class)).setup().get();
        // The news screen is the frame's current child activity right after launch.
        IndustryNewAct news = (IndustryNewAct) frame.getLocalActivityManager().getCurrentActivity();
        ListView list = news.findViewById(R.defaults.list);
        // rowCount gives -1 when there is no adapter, so no wait can match before the list has
        // loaded.
        waitUntil(() -> rowCount(list) == 8);
        pull(news.findViewById(R.defaults.pullReloadView));
        // The pull clears the list synchronously before the reload refills it with 8 rows.
        assertEquals(0, rowCount(list));
        waitUntil(() -> rowCount(list) == 8);
        list.setSelection(list.getCount() - 1);
        // Scrolling to the last position loads page two: 6 more rows make 14, and the footer is
        // dropped because no further page is offered.
        waitUntil(() -> rowCount(list) == 14);
        assertEquals(0, list.getFooterViewsCount());

        list.setSelection(0);
        // Scrolled back to the top, at least two children must be laid out so that getChildAt(1)
        // exists.
        waitUntil(() -> list.getChildCount() > 1 && list.getFirstVisiblePosition() == 0);
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        Intent detail = started(news);
        assertEquals(ImageTextWebAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("Sid"));
        assertEquals("News", detail.getStringExtra("UType"));

        // The banner pager is the first child of the drag-change container, and its pages are
        // added asynchronously.
        ViewGroup pager = (ViewGroup) ((ViewGroup) news.findViewById(R.defaults.defautdragchangeviews)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent company = started(news);
        assertEquals(CompContentAct.class.getName(), company.getComponent().getClassName());
        CompContentAct shown = Robolectric.buildActivity(CompContentAct.class, company).setup().get();
        waitUntil(() -> texts(shown).contains("华东数控机床有限公司"));

        int[] tiles = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
        Class<?>[] screens = {TuiJianQY.class, TuiJianSJ.class, TuiJianCP.class, TuiJianZH.class};
        // Tiles and screens are parallel arrays: tile i must start screens[i].
        for (int i = 0; i < 4; i++) {
            news.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(news).getComponent().getClassName());
        }
    }

    @Test
    public void aCategoryPickedInTheFrameReloadsTheNewsList() throws Exception {
        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class, new Intent(app, Frame0Ag.class)).setup().get();
        IndustryNewAct news = (IndustryNewAct) frame.getLocalActivityManager().getCurrentActivity();
        ListView list = news.findViewById(R.defaults.list), side = frame.findViewById(R.id.list_set);
        // The frame's side list offers 4 categories once loaded.
        waitUntil(() -> rowCount(list) == 8 && side.getCount() == 4);
        // Position 2 filters the news to 2 rows and sets the category name as both the frame title
        // and the news title.
        side.performItemClick(null, 2, 2);
        waitUntil(() -> rowCount(list) == 2);
        waitUntil(() -> texts(list).contains("关于促进装备制造业发展的若干意见"));
        assertEquals("政策法规", ((TextView) frame.findViewById(R.id.title)).getText().toString());
        assertEquals("政策法规", ((TextView) news.findViewById(R.id.title)).getText().toString());
        // Position 0 brings the full 8-row list back.
        side.performItemClick(null, 0, 0);
        waitUntil(() -> rowCount(list) == 8);
    }

    @Test
    public void newsDetailShowsTheItemCountsTheClickFavouritesAndShares() throws Exception {
        ImageTextWebAct detail = detail("News", "1");
        assertTrue(texts(detail).contains("2013-05-20   来源：中国机械网"));
        String page = ((ShadowWebView) shadowOf((WebView) detail.findViewById(R.id.webview_content)))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("一季度全国数控机床产量同比增长百分之十二。<br>"));
        // The template placeholders must be fully replaced in the HTML the WebView receives.
        assertFalse(page.contains("#content#") || page.contains("#img#"));
        // Opening the detail records a click of count 1 asynchronously.
        waitUntil(() -> has("clicks", "UType", "News", "Sid", "1", "Count", "1"));

        detail.findViewById(R.id.bottom_favor).performClick();
        assertEquals(SignInActivity.class.getName(), started(detail).getComponent().getClassName());
        detail.findViewById(R.id.bottom_comment).performClick();
        assertEquals(SignInActivity.class.getName(), started(detail).getComponent().getClassName());
        // While signed out, neither button wrote anything; the favourites table still holds the
        // single row it had.
        assertEquals(1, rows("favourites").size());

        signIn();
        // The detail is opened again after signing in, and this new instance is the one exercised.
        detail = detail("News", "1");
        View favor = detail.findViewById(R.id.bottom_favor);
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        favor.performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has("favourites", "LoginId", "1", "TypeName", "行业资讯", "Sid", "1"));
        favor.performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(has("favourites", "TypeName", "行业资讯"));
        // Both favourite requests, add and remove, ran off the main thread.
        assertEquals(0, main.get());

        tap(detail.getWindow().getDecorView(), "分享");
        Intent chooser = started(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps an ACTION_SEND intent that carries a stream to share.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void commentWrittenInThePopupReachesTheServerAndTheCommentList() throws Exception {
        signIn();
        ImageTextWebAct detail = detail("News", "1");
        detail.findViewById(R.id.bottom_comment).performClick();
        // The comment box is a PopupWindow, reached through the application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View box = popup.getContentView();
        ((EditText) box.findViewById(R.id.edit_content)).setText("很有参考价值");
        // The counter reads typed length over the 140 limit; this text is 6 characters.
        assertEquals("6/140", ((TextView) box.findViewById(R.id.write_num)).getText().toString());
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        box.findViewById(R.id.write_content_ok).performClick();
        waitUntil(() -> !popup.isShowing());
        assertEquals(0, main.get());
        assertTrue(has("comments", "Content", "很有参考价值", "TypeName", "行业资讯", "SourceId", "1", "LoginId", "1"));
        // Sending the comment closes the popup and starts the comment list for the item.
        Intent list = started(detail);
        assertEquals(CommentDetailAct.class.getName(), list.getComponent().getClassName());
        CommentDetailAct comments = Robolectric.buildActivity(CommentDetailAct.class, list).setup().get();
        waitUntil(() -> texts(comments).contains("很有参考价值"));
        assertTrue(texts(comments).contains("国产数控进步很快。"));

        detail.findViewById(R.id.comment_detail).performClick();
        Intent open = started(detail);
        // The comment_detail button passes the item id, the UType and the title as the extras.
        assertEquals("1 News 数控机床行业一季度产量稳步增长", open.getStringExtra("str_id") + " "
                + open.getStringExtra("activity_name") + " " + open.getStringExtra("str_title"));
    }

    @Test
    public void leadAndExhibitionDetailsShowTheirCompanyContactWhenSignedIn() throws Exception {
        ImageTextWebAct lead = detail("TreadLead", "1");
        assertTrue(texts(lead).contains("供应数控车床CK6140"));
        // Signed out, a lead detail hides its complement section.
        assertEquals(View.GONE, lead.findViewById(R.id.complement).getVisibility());
        signIn();
        ImageTextWebAct show = detail("Show", "1");
        assertTrue(texts(show).contains("2013中国国际机床展览会"));
        // Signed in, the exhibition detail shows the contact label.
        assertTrue(texts(show).contains("联系人："));
        show.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> has("favourites", "LoginId", "1", "TypeName", "展会信息", "Sid", "1"));
        waitUntil(() -> has("clicks", "UType", "Show", "Sid", "1"));
    }

    @Test
    public void commentListAddsFavouritesAndShares() throws Exception {
        signIn();
        ImageTextWebAct detail = detail("News", "1");
        detail.findViewById(R.id.comment_detail).performClick();
        CommentDetailAct comments = Robolectric.buildActivity(CommentDetailAct.class, started(detail)).setup().get();
        waitUntil(() -> texts(comments).contains("希望能看到更多数据。"));
        assertTrue(texts(comments).contains("zhangsan"));

        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        comments.findViewById(R.id.bottom_comment).performClick();
        View box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.edit_content)).setText("第三条评论");
        box.findViewById(R.id.write_content_ok).performClick();
        waitUntil(() -> texts(comments).contains("第三条评论"));
        // The comment written from the list reaches the server with the same TypeName and SourceId
        // as a comment sent from the detail.
        assertTrue(has("comments", "Content", "第三条评论", "TypeName", "行业资讯", "SourceId", "1"));

        comments.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has("favourites", "LoginId", "1", "TypeName", "行业资讯", "Sid", "1"));
        comments.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(has("favourites", "TypeName", "行业资讯"));
        assertEquals(0, main.get());

        tap(comments.getWindow().getDecorView(), "分享");
        assertEquals(Intent.ACTION_CHOOSER, started(comments).getAction());
    }

    @Test
    public void imageTapOpensThePhotoWhichSavesToTheGallery() throws Exception {
        ImageTextWebAct detail = detail("News", "1");
        WebView web = detail.findViewById(R.id.webview_content);
        String url = Constant.view_url + "/img/red.png";
        assertTrue(((ShadowWebView) shadowOf(web)).getLastLoadDataWithBaseURL().data.contains("<img src='" + url + "'/>"));
        ((ShadowWebView) shadowOf(web)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent intent = started(detail);
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("imageURL"));

        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertNotNull(((ImageView) photo.findViewById(R.id.img_photo)).getDrawable());
        tap(photo.getWindow().getDecorView(), "保存");
        assertEquals("成功添加到系统相册！", ShadowToast.getTextOfLatestToast());
        // Saving inserts the picture into the external MediaStore images table.
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(photo.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
    }

    @Test
    public void commentListOffersARetryWhenTheServerIsDownRefreshesAndShowsAnEmptyList() throws Exception {
        Intent intent = new Intent(app, CommentDetailAct.class).putExtra("str_id", "1").putExtra("activity_name", "News");
        PortalTestSupport.stop();
        CommentDetailAct comments = Robolectric.buildActivity(CommentDetailAct.class, intent).setup().get();
        // The server is stopped before the build, so the first load fails and shows the retry
        // text.
        waitUntil(() -> texts(comments).contains("暂无数据，点击重试"));
        PortalTestSupport.setUp();
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        comments.findViewById(R.id.no_data).performClick();
        waitUntil(() -> texts(comments).contains("国产数控进步很快。"));
        // The current adapter is kept so the wait can detect that the refresh's reply has replaced
        // it.
        Object shown = comments.listView.getAdapter();
        comments.listView.onRefreshComp();
        waitUntil(() -> comments.listView.getAdapter() != shown); // the reload's reply is in
        assertTrue(texts(comments).contains("国产数控进步很快。"));
        assertEquals(0, main.get());
        PortalTestSupport.stop();
        comments.listView.onRefreshComp(); // a pull that fails offers the retry again
        waitUntil(() -> texts(comments).contains("暂无数据，点击重试"));
        PortalTestSupport.setUp();

        intent.putExtra("str_id", "2"); // no comments yet
        CommentDetailAct none = Robolectric.buildActivity(CommentDetailAct.class, intent).setup().get();
        // An item with no comments still switches to the list view rather than showing the retry
        // text.
        waitUntil(() -> none.viewSwitcher.getCurrentView() == none.listView);
    }

    @Test
    public void emptyOrFailedDetailsEndTheLoadingAndTakeTapsAndAJobIsFavouritedOffTheMainThread() throws Exception {
        signIn();
        PortalTestSupport.stop();
        ImageTextWebAct down = Robolectric.buildActivity(ImageTextWebAct.class,
                new Intent(app, ImageTextWebAct.class).putExtra("Sid", "1").putExtra("UType", "News")).setup().get();
        // The progress dialog must be dismissed even though the load failed.
        waitUntil(() -> !down.progressDialog.isShowing());
        PortalTestSupport.setUp();
        // Signed in again, so that the comment button is not blocked by the sign-in check.
        signIn();
        down.findViewById(R.id.comment_detail).performClick(); // the item never loaded: nothing to open
        // The item never loaded, so tapping comment_detail starts nothing.
        assertNull(shadowOf(down).getNextStartedActivity());

        ImageTextWebAct news = Robolectric.buildActivity(ImageTextWebAct.class,
                new Intent(app, ImageTextWebAct.class).putExtra("Sid", "99").putExtra("UType", "News")).setup().get();
        waitUntil(() -> !news.progressDialog.isShowing());
        news.findViewById(R.id.bottom_favor).performClick(); // no favourite flag stored for it: nothing happens
        Intent job = new Intent(app, TextWebAct.class).putExtra("Sid", "99").putExtra("UType", "Recruit");
        TextWebAct gone = Robolectric.buildActivity(TextWebAct.class, job).setup().get();
        waitUntil(() -> !gone.progressDialog.isShowing());
        gone.findViewById(R.id.bottom_favor).performClick();
        // Neither item that failed to load added a favourite; the table keeps its single row.
        assertEquals(1, rows("favourites").size());

        // putExtra changes the same intent, so the job now opens with Sid 1.
        TextWebAct shown = Robolectric.buildActivity(TextWebAct.class, job.putExtra("Sid", "1")).setup().get();
        waitUntil(() -> !shown.progressDialog.isShowing());
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        shown.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> has("favourites", "LoginId", "1", "TypeName", "企业招聘", "Sid", "1"));
        assertEquals(0, main.get());
    }

    private ImageTextWebAct detail(String utype, String sid) throws Exception {
        Intent intent = new Intent(app, ImageTextWebAct.class).putExtra("Sid", sid).putExtra("UType", utype);
        ImageTextWebAct detail = Robolectric.buildActivity(ImageTextWebAct.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.title);
        // Waits for the title, which is set only once the item's reply has arrived.
        waitUntil(() -> title.getText().length() > 0);
        return detail;
    }

    /** What SignInActivity stores on a successful sign-in (user zhangsan, LoginId 1). */
    private void signIn() {
        new DatabaseHandler(app).addUser("zhangsan", "123456", "1", "1");
        // Besides the database row, the static Constant fields are set, because both are read as
        // the signed-in state.
        Constant.LoginId = "1";
        Constant.UserName = "zhangsan";
        Constant.UserPass = "123456";
    }

    private static int rowCount(ListView list) {
        // Example: a count of 9 with one header and no footer gives 8 data rows.
        return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // A 390 px downward drag at x 50, with the event times spaced 100 ms apart.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    /** Whether the server holds a row of the table with these field values. */
    private static boolean has(String table, String... fv) {
        try {
            for (Map<String, String> r : rows(table)) {
                boolean ok = true;
                // fv alternates field and value, so has("clicks", "UType", "News", "Sid", "1")
                // checks two fields; an odd-length fv throws ArrayIndexOutOfBoundsException.
                for (int k = 0; k < fv.length; k += 2)
                    ok &= fv[k + 1].equals(r.get(fv[k]));
                if (ok)
                    return true;
            }
            return false;
        } catch (Exception e) {
            // Checked exceptions from rows are wrapped so that has can be called inside lambdas.
            throw new RuntimeException(e);
        }
    }

    /** Taps the shown text (a control wired by android:onClick). */
    private static void tap(View v, String text) {
        // tap fails with the text as its message when no view with that text accepted the click.
        assertTrue(text, find(v, text));
    }

    private static boolean find(View v, String text) {
        // Matches exact text only; performClick returns false when no listener ran, so the search
        // then goes on to later siblings.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v.performClick();
        // The instanceof check in the loop condition makes leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (find(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }
}
