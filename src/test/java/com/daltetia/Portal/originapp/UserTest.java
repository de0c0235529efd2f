/*
 * Drives the portal's account screens under Robolectric against the local server data that
 * PortalTestSupport prepares before each test. Tests sign in by name and password or through the
 * Frontia stub, register, and use the user-centre screens for profile, avatar, résumé, comments,
 * favourites and subscriptions. Each test types into views and clicks, then reads toasts, started
 * intents and server rows from rows(...) to see what the app did. Replies arrive asynchronously,
 * so results are awaited with waitUntil rather than read at once. The seed data holds one user,
 * zhangsan with password 123456 and Id 1, and most tests sign in as that user first.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.rows;
import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.constant.CheckUser;
import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, register and the user centre: profile, résumé, comments, favourites, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Runs before every test, so each test starts from the same data. Counts below, such as a
     * single user row, rely on that.
     */
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first loads have begun when this returns.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Sets the text directly, as typing would leave it, without sending key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Opens a fresh SignInActivity on each call and returns it, so callers can check whether it
     * finished. A successful sign-in sets Constant.LoginId, as the first test shows.
     */
    private static SignInActivity signIn(String name, String pass) {
        SignInActivity in = open(SignInActivity.class, null);
        type(in, R.id.sign_name, name);
        type(in, R.id.sign_pwd, pass);
        in.findViewById(R.id.sign_in_btn).performClick();
        return in;
    }

    /** Opens a user-centre row's screen from HomeUserActivity, signed in as zhangsan. */
    @SuppressWarnings("unchecked")
    private static Activity fromUserCentre(int row) throws Exception {
        // Always signs in as zhangsan first, so the screens opened here load user 1's data.
        signIn("zhangsan", "123456");
        HomeUserActivity home = open(HomeUserActivity.class, null);
        home.findViewById(row).performClick();
        // The class is read from the intent the row started, so the test follows whichever
        // activity the row launches and passes it that intent with its extras. The unchecked cast
        // is why the method suppresses the warning.
        Intent next = started(home);
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    private static ListView listIn(Activity a) {
        // The list is the first child of the tab's view switcher. Child 0 of these lists is a
        // header row, so a list with n items has n + 1 children.
        return (ListView) ((ViewGroup) a.findViewById(R.id.viewswitcher_tab_topic)).getChildAt(0);
    }

    private static void tapRow(ListView list, int position) {
        // The position counts the header, so 1 is the first item. The id passed is always 0.
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    private static String toast() {
        // Returns the latest toast even when an earlier step showed it. That is why the waits
        // compare against an expected text instead of checking for any toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInWithNameAndPasswordRefusesAWrongOne() {
        // A known name with the wrong password is refused, and the screen stays open.
        SignInActivity in = signIn("zhangsan", "654321");
        assertEquals("用户名和密码不匹配", toast());
        assertFalse(in.isFinishing());
        // Only the name changes, to two letters, and the name prompt refuses it.
        type(in, R.id.sign_name, "zh");
        in.findViewById(R.id.sign_in_btn).performClick();
        assertEquals("请填写用户名", toast());
        // Correct details finish the screen, set LoginId to the seed user's Id "1" and store the
        // user locally in DatabaseHandler.
        type(in, R.id.sign_name, "zhangsan");
        type(in, R.id.sign_pwd, "123456");
        in.findViewById(R.id.sign_in_btn).performClick();
        assertEquals("登陆成功", toast());
        assertTrue(in.isFinishing());
        assertEquals("1", Constant.LoginId);
        assertEquals("zhangsan", new DatabaseHandler(in).getUserDetails().get("name"));
    }

    private static String social(int button) throws Exception {
        // Clicks a social button and waits for the screen to close. The Frontia stub succeeds at
        // once with a fixed OpenId for each platform. The method returns the LoginId that this
        // sign-in set.
        SignInActivity in = open(SignInActivity.class, null);
        in.findViewById(button).performClick();
        waitUntil(in::isFinishing);
        return Constant.LoginId;
    }

    @Test
    public void sinaAndQqSignInThroughFrontiaLinkedAccounts() throws Exception {
        // The first Sina sign-in creates row 1 after the seed user, with OType 1 and the stub's
        // OpenId. That row's Id becomes LoginId.
        String sina = social(R.id.sina);
        Map<String, String> user = rows("users").get(1);
        assertEquals(sina + " 1 sinaweibo-local", user.get("Id") + " " + user.get("OType") + " " + user.get("OpenId"));
        assertEquals(user.get("UserName"), Constant.UserName);
        // QQ adds row 2, with OType 0 and its own stub OpenId.
        String qq = social(R.id.qq);
        assertEquals(qq, rows("users").get(2).get("Id"));
        assertEquals("0 qzone-local", rows("users").get(2).get("OType") + " " + rows("users").get(2).get("OpenId"));
        // A second Sina sign-in finds the same OpenId and reuses that account. The Id matches and
        // the table stays at three rows.
        assertEquals(sina, social(R.id.sina));
        assertEquals(3, rows("users").size());
    }

    @Test
    public void registerSignsInAndClosesBothScreens() throws Exception {
        SignInActivity in = open(SignInActivity.class, null);
        // login_btn on the sign-in screen starts the registration screen, which the test opens
        // with that same intent.
        in.findViewById(R.id.login_btn).performClick();
        LoginActivity reg = open(LoginActivity.class, started(in));
        type(reg, R.id.login_name, "lisi_2013");
        type(reg, R.id.login_phone, "13900000002");
        type(reg, R.id.login_pwd, "abc123");
        type(reg, R.id.login_again_pwd, "abc123");
        reg.findViewById(R.id.sign_in_btn).performClick();
        // Success finishes both screens and signs the new user in. LoginId becomes the server Id,
        // and a local login is stored.
        waitUntil(reg::isFinishing);
        assertTrue(in.isFinishing());
        Map<String, String> user = rows("users").get(1);
        assertEquals("lisi_2013", user.get("UserName"));
        assertEquals("13900000002", user.get("Mobile"));
        assertEquals(user.get("Id"), Constant.LoginId);
        assertTrue(new DatabaseHandler(reg).isLogin());
    }

    @Test
    public void registerKeepsCheckUsersRulesAndRefusesATakenName() throws Exception {
        LoginActivity reg = open(LoginActivity.class, null);
        // Each case fills all four fields and expects one refusal toast, and the name doubles as
        // the assert message so a failing case can be identified. The earlier cases break one rule
        // each, for example a two-letter name, a ten-digit phone, a password with a space, a
        // five-character password or a mismatched repeat. zhangsan passes every local rule and is
        // refused as already taken.
        String[][] cases = {{"", "13900000002", "abc123", "abc123", "请输入用户名和密码"},
                {"lisi", "", "abc123", "abc123", "请输入手机号码"},
                {"li-si", "13900000002", "abc123", "abc123", "用户名只可以出现字母、数字、下划线"},
                {"li", "13900000002", "abc123", "abc123", "请填写用户名"},
                {"lisi", "1390000000", "abc123", "abc123", "请填写正确的手机段"},
                {"lisi", "139000000a2", "abc123", "abc123", "请填写正确的手机段"},
                {"lisi", "13900000002", "abc 123", "abc 123", "请填写正确格式的密码"},
                {"lisi", "13900000002", "abc12", "abc12", "密码长度应该是6~10位"},
                {"lisi", "13900000002", "abc123", "abc124", "两次密码不一致"},
                {"zhangsan", "13900000002", "abc123", "abc123", "用户名已存在"}};
        for (String[] c : cases) {
            type(reg, R.id.login_name, c[0]);
            type(reg, R.id.login_phone, c[1]);
            type(reg, R.id.login_pwd, c[2]);
            type(reg, R.id.login_again_pwd, c[3]);
            reg.findViewById(R.id.sign_in_btn).performClick();
            assertEquals(c[0], c[4], toast());
        }
        // No case registered anyone, and the screen stayed open after every refusal.
        assertEquals(1, rows("users").size());
        assertFalse(reg.isFinishing());
        // A password change: the new password keeps the same rules and need not be the old one.
        assertTrue(CheckUser.checkPass(reg, "zhangsan", "123456", "abc123"));
        // abc12 has five characters, below the six-to-ten range, so checkPass returns false and
        // toasts the length rule.
        assertFalse(CheckUser.checkPass(reg, "zhangsan", "123456", "abc12"));
        assertEquals("密码长度应该是6~10位", toast());
    }

    @Test
    public void profileLoadsEditsAndSaves() throws Exception {
        Activity info = fromUserCentre(R.id.my_info);
        // Waits for loaded server text before reading the seeded nickname and email.
        waitUntil(() -> texts(info).contains("机械设备"));
        assertEquals("张三", ((TextView) info.findViewById(R.id.nickname_edit)).getText().toString());
        assertEquals("zhangsan@example.com", ((TextView) info.findViewById(R.id.email_edit)).getText().toString());
        type(info, R.id.nickname_edit, "小张");
        // Item 1 of the category dialog is saved as BrandType 2, and item 1 of the sex dialog as
        // 女, as the row checks below confirm.
        info.findViewById(R.id.cate_edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        info.findViewById(R.id.sex_edit).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        info.findViewById(R.id.save).performClick();
        // The save is awaited through its success toast. After it, user 1's server row holds the
        // edits.
        waitUntil(() -> "保存成功".equals(toast()));
        Map<String, String> user = rows("users").get(0);
        assertEquals("小张", user.get("NickName"));
        assertEquals("2", user.get("BrandType"));
        assertEquals("女", user.get("Sex"));
    }

    @Test
    public void avatarComesFromGalleryOrCameraThroughTheCropper() throws Exception {
        Activity info = fromUserCentre(R.id.my_info);
        ImageView face = info.findViewById(R.id.face);
        face.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = started(info);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked Uri goes straight into a crop request, and the crop's "data" bitmap becomes
        // the face image.
        Intent crop = started(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(photo, ((BitmapDrawable) face.getDrawable()).getBitmap());

        face.performClick();
        // Item 0 takes a photo instead. When the capture result is delivered, the app toasts that
        // no storage card was found.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = started(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("未找到存储卡，无法存储照片！", toast());
    }

    @Test
    public void resumeLoadsEditsAndSaves() throws Exception {
        Activity resume = fromUserCentre(R.id.my_information);
        // Waits until the intention field holds the seeded text.
        waitUntil(() -> ((TextView) resume.findViewById(R.id.user_intention_edit)).getText().toString().equals("数控编程"));
        assertEquals("五年机床厂工作经验", ((TextView) resume.findViewById(R.id.user_workexp_edit)).getText().toString());
        type(resume, R.id.user_intention_edit, "设备调试");
        // Save toasts at once, then the screen finishes with RESULT_OK. The server row keeps
        // unedited fields such as Name, and the local store records that a résumé exists.
        resume.findViewById(R.id.save).performClick();
        assertEquals("保存成功", toast());
        waitUntil(resume::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());
        assertEquals("设备调试", rows("resumes", "1").get(0).get("Intention"));
        assertEquals("张三", rows("resumes", "1").get(0).get("Name"));
        assertTrue(new DatabaseHandler(resume).isResume());
    }

    @Test
    public void myCommentsListTheUsersCommentsAndOpenTheirItem() throws Exception {
        Activity mine = fromUserCentre(R.id.my_comment);
        ListView list = listIn(mine);
        // The three children are the header and user 1's two comments. Each row shows the item
        // title, the comment and its time on separate lines.
        waitUntil(() -> list.getChildCount() == 3);
        String shown = texts(list);
        assertTrue(shown, shown.contains("数控机床行业一季度产量稳步增长\n国产数控进步很快。\n2013-05-20 10:00"));
        assertTrue(shown, shown.contains("希望能看到更多数据。"));
        // Row 2 opens its commented item in ImageTextWebAct and passes the item's Sid and kind as
        // extras.
        tapRow(list, 2);
        Intent item = started(mine);
        assertEquals(ImageTextWebAct.class.getName(), item.getComponent().getClassName());
        assertEquals("1", item.getStringExtra("Sid"));
        assertEquals("News", item.getStringExtra("UType"));
    }

    @Test
    public void aFavouriteMadeOnTheDetailScreenIsListedInMyFavourites() throws Exception {
        signIn("zhangsan", "123456");
        // Opens news item 2 directly, with the same extras the lists pass to ImageTextWebAct.
        Intent detail = new Intent().putExtra("UType", "News").putExtra("Sid", "2");
        ImageTextWebAct news = open(ImageTextWebAct.class, detail);
        waitUntil(() -> texts(news).contains("全国机械工业经济运行情况通报"));
        news.findViewById(R.id.bottom_favor).performClick();
        waitUntil(() -> "收藏成功".equals(toast()));
        // The favourite is stored once, under the kind's display name 行业资讯 and the item's Sid.
        assertEquals(1, rows("favourites", "1").stream().filter(f -> f.get("TypeName").equals("行业资讯") && f.get("Sid").equals("2")).count());
        HomeUserActivity home = open(HomeUserActivity.class, null);
        home.findViewById(R.id.my_favor).performClick();
        MyCollectAct mine = open(MyCollectAct.class, started(home));
        ListView list = listIn(mine);
        // The two children are the header and the single favourite. Tapping that favourite reopens
        // the news item with the same extras.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("全国机械工业经济运行情况通报"));
        tapRow(list, 1);
        Intent open = started(mine);
        assertEquals(ImageTextWebAct.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("Sid"));
        assertEquals("News", open.getStringExtra("UType"));
    }

    @Test
    public void myFavouritesByKindOpenACompanyAndDeleteAfterConfirming() throws Exception {
        MyCollectAct mine = (MyCollectAct) fromUserCentre(R.id.my_favor);
        // t is the screen's loading thread. Waiting for it to end keeps the default kind's first
        // load from racing the kind switch below.
        waitUntil(() -> !mine.t.isAlive()); // the first load (行业资讯, none) is done
        ListView kinds = mine.findViewById(R.id.list_set);
        // Counts requests made on the main thread from here on. The test ends by requiring none.
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        // Kind row 1 is 企业黄页. Its favourites open CompContentAct with UType Yellow.
        kinds.performItemClick(kinds.getChildAt(1), 1, 0);
        assertTrue(texts(mine).contains("企业黄页"));
        ListView list = listIn(mine);
        waitUntil(() -> texts(list).contains("华东数控机床有限公司"));
        tapRow(list, 1);
        Intent open = started(mine);
        assertEquals(CompContentAct.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("Sid"));
        assertEquals("Yellow", open.getStringExtra("UType"));
        // tv_image on a row asks for confirmation before deleting, and the negative button keeps
        // the favourite.
        list.getChildAt(1).findViewById(R.id.tv_image).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除该收藏？"));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !confirm.isShowing());
        assertEquals(1, rows("favourites", "1").size());
        PortalTestSupport.settle(); // the screen's pending pulls are done
        list.getChildAt(1).findViewById(R.id.tv_image).performClick();
        // The positive button deletes the favourite on the server, toasts, and reloads the list
        // down to its header.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(0, rows("favourites", "1").size());
        waitUntil(() -> list.getChildCount() == 1); // the header row alone: the last favourite is gone
        assertFalse(texts(list).contains("华东数控机床有限公司"));
        assertEquals(0, main.get());
    }

    @Test
    public void myFavouritesOfferARetryWhenTheServerIsDownAndTheirDrawerFollowsTheFinger() throws Exception {
        signIn("zhangsan", "123456");
        HomeUserActivity home = open(HomeUserActivity.class, null);
        home.findViewById(R.id.my_favor).performClick();
        Intent favourites = started(home);
        // The server stops after the user-centre row is clicked but before the screen opens. The
        // screen's first load therefore fails and shows the retry text.
        PortalTestSupport.stop();
        MyCollectAct mine = open(MyCollectAct.class, favourites);
        waitUntil(() -> texts(mine).contains("暂无数据，点击重试"));
        PortalTestSupport.setUp();
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        // no_data retries. With the server back, the switcher turns to the list, which is empty
        // for the default kind.
        mine.findViewById(R.id.no_data).performClick();
        waitUntil(() -> mine.viewSwitcher.getCurrentView() == mine.listView); // none of 行业资讯
        assertEquals(0, main.get());

        View bar = mine.findViewById(R.id.img_top_list);
        long t = SystemClock.uptimeMillis();
        // A down at x 200, then moves to 180, 170 and 160 spaced 20 ms apart, drags the bar 40
        // pixels left. The left layout's margin follows to -40.
        int[] xs = {200, 180, 170, 160};
        for (int i = 0; i < xs.length; i++)
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 10, 0));
        assertEquals(-40, ((RelativeLayout.LayoutParams) mine.findViewById(R.id.layout_left).getLayoutParams()).leftMargin);
    }

    @Test
    public void emptyRepliesEndTheLoadingOfMyCommentsAndMyResume() throws Exception {
        // A new Sina account has no comments, so the comment reply is empty, and the progress
        // dialog must still close.
        social(R.id.sina); // a new account: no comments
        MyCommentAct comments = open(MyCommentAct.class, null);
        waitUntil(() -> !comments.progressDialog.isShowing());
        Constant.LoginId = "-1"; // a sign-in the server no longer knows: no résumé comes back
        MyInformationAct resume = open(MyInformationAct.class, null);
        waitUntil(() -> !resume.progressDialog.isShowing());
    }

    @Test
    public void myCommentsEndAPullAndOfferARetryWhenTheServerIsDown() throws Exception {
        signIn("zhangsan", "123456");
        // With the server stopped, the list first shows the retry text. A pull refresh shows the
        // header spinner and hides it again when the request fails.
        PortalTestSupport.stop();
        MyCommentAct mine = open(MyCommentAct.class, null);
        waitUntil(() -> texts(mine).contains("暂无数据，点击重试"));
        View spinner = mine.listView.findViewById(R.id.head_progressBar);
        mine.listView.onRefreshComp();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitUntil(() -> spinner.getVisibility() == View.GONE);
        PortalTestSupport.setUp();
        AtomicInteger main = PortalTestSupport.mainThreadRequests();
        // A retry after the restart fills the list. A second pull replaces the adapter, which is
        // how its reply is detected, and the same comment is shown again.
        mine.findViewById(R.id.no_data).performClick();
        waitUntil(() -> texts(listIn(mine)).contains("国产数控进步很快。"));
        Object shown = mine.listView.getAdapter();
        mine.listView.onRefreshComp();
        waitUntil(() -> mine.listView.getAdapter() != shown); // the reload's reply is in
        assertTrue(texts(listIn(mine)).contains("国产数控进步很快。"));
        assertEquals(0, main.get());
    }

    @Test
    public void profileSavesBeforeItsCategoriesHaveLoaded() throws Exception {
        signIn("zhangsan", "123456");
        HomeUserActivity home = open(HomeUserActivity.class, null);
        home.findViewById(R.id.my_info).performClick();
        Intent profile = started(home);
        // The server is down when the profile opens, so its categories never load. Saving after
        // the restart and a fresh sign-in still succeeds and stores the nickname typed earlier.
        PortalTestSupport.stop();
        Activity info = open(MyInfoAct.class, profile);
        type(info, R.id.nickname_edit, "小张");
        info.findViewById(R.id.save).performClick();
        PortalTestSupport.setUp();
        signIn("zhangsan", "123456");
        info.findViewById(R.id.save).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertEquals("小张", rows("users").get(0).get("NickName"));
    }

    @Test
    public void mySubscriptionsListOpenAndCancel() throws Exception {
        signIn("zhangsan", "123456");
        // create() alone leaves the company screen unstarted, with its company not loaded.
        // Following the company now toasts a failed subscription.
        CompContentAct early = Robolectric.buildActivity(CompContentAct.class,
                new Intent().putExtra("Sid", "3").putExtra("UType", "Yellow")).create().get();
        ((ViewGroup) early.findViewById(R.id.follow)).getChildAt(0).performClick(); // before the company loads
        assertEquals("订阅失败！", toast());
        Activity mine = fromUserCentre(R.id.my_subscribe);
        // User 1's subscription list holds one company. Its layout row opens CompContentAct for
        // Sid 2.
        ListView list = mine.findViewById(R.defaults.list);
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("江南机械制造厂\n无锡市新区长江路8号\n"));
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        Intent open = started(mine);
        assertEquals(CompContentAct.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("Sid"));
        // The delete view reads 取消订阅. Clicking it removes the server row before the click returns,
        // while the list empties only after a later update.
        View cancel = list.getChildAt(0).findViewById(R.id.delete);
        assertEquals("取消订阅", ((TextView) cancel).getText().toString());
        cancel.performClick();
        assertEquals(0, rows("subscriptions", "1").size());
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }
}
