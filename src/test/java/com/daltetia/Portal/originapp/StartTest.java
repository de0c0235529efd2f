/*
 * Checks the app's start: the splash timer, the main frame it opens on the news tab, and the
 * frame's tabs, side categories, side panel and double-back exit. All of it runs in Robolectric
 * with native graphics at 360 by 640 dp, so the first test can draw the frame to target/start.png.
 * The frame's tabs are child activities reached through its local activity manager. Its side list
 * reloads categories per tab.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltetia.Portal.originapp.constant.Constant;
import com.daltetia.Portal.originapp.database.DatabaseHandler;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, then the main frame on the news tab with its list from the server; writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
    }

    @Test
    public void splashOpensTheMainFrameOnTheNewsTab() throws Exception {
        // idleFor moves the main looper's clock three seconds ahead, which is enough for the
        // splash to finish and start the frame.
        WelcomeAcitivty welcome = Robolectric.buildActivity(WelcomeAcitivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        Intent intent = started(welcome);
        assertEquals(Frame0Ag.class.getName(), intent.getComponent().getClassName());

        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class, intent).setup().get();
        // The news list lives in the frame's current child activity, not in the frame itself.
        ListView list = frame.getLocalActivityManager().getCurrentActivity().findViewById(R.defaults.list);
        // Waits for more than three rows and for every row from child 1 on to have its image set,
        // so the saved screenshot shows loaded pictures; child 0 is not checked.
        waitUntil(() -> list.getChildCount() > 3 && IntStream.range(1, list.getChildCount()).allMatch(i ->
                ((ImageView) list.getChildAt(i).findViewById(R.id.img)).getDrawable() != null));
        assertEquals("行业资讯", ((TextView) frame.findViewById(R.id.title)).getText().toString());
        View decor = frame.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; 360 by 640 dp at xhdpi (factor 2) gives 720
        // by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A path relative to the working directory; mkdirs creates target when it is missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String shown = texts(frame);
        System.out.println(shown);
        // Each check uses the string itself as its message, so a failure names the missing text.
        for (String s : new String[]{"行业资讯", "企业黄页", "供求商机", "产品管理", "更多", "数控机床行业一季度产量稳步增长"})
            assertTrue(s, shown.contains(s));
    }

    @Test
    public void leavingTheSplashStopsItsTimerUntilTheUserComesBack() {
        ActivityController<WelcomeAcitivty> splash = Robolectric.buildActivity(WelcomeAcitivty.class).setup();
        // One second into the splash the activity is paused and stopped, as pressing Home would
        // do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().stop(); // Home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds pass while stopped, and still nothing has been started.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        // After coming back, three seconds are enough for the splash to open the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Frame0Ag.class.getName(), started(splash.get()).getComponent().getClassName());
    }

    @Test
    public void frameRestoresTheLoginListsEachTabsCategoriesAndExitsOnDoubleBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A saved user in the local database is read on start and copied into the static Constant
        // login fields.
        new DatabaseHandler(app).addUser("zhangsan", "123456", "1", "1");
        Frame0Ag frame = Robolectric.buildActivity(Frame0Ag.class, new Intent(app, Frame0Ag.class)).setup().get();
        assertEquals("1", Constant.LoginId);
        assertEquals("zhangsan", Constant.UserName);
        assertEquals("123456", Constant.UserPass);

        ListView side = frame.findViewById(R.id.list_set);
        TextView title = frame.findViewById(R.id.title);
        View list = frame.findViewById(R.id.img_top_list);
        // The news tab's side categories load in the background, so the wait ends at four entries.
        waitUntil(() -> side.getCount() == 4);
        assertEquals("全部 行业动态 政策法规 市场分析", items(side));
        LinearLayout left = frame.findViewById(R.id.layout_left);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A tap on the list button (down and up at one point, 50 ms apart) slides the panel shut,
        // to a left margin of minus its width.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        waitUntil(() -> ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin == -side.getWidth());
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 140},
                {MotionEvent.ACTION_MOVE, 160}}) // a drag to the right: the list follows the finger
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, e[0], e[1], 5, 0));
        // A drag from x 100 to 160 moves the panel 60 pixels with the finger, so its margin is 60
        // minus the width.
        assertEquals(60 - side.getWidth(), ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 5, 0));
        // On release at x 160 the panel slides fully open, to margin 0.
        waitUntil(() -> ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin == 0);

        ((RadioButton) frame.findViewById(R.frame.greatewall)).performClick();
        // Switching tab reloads the side list with that tab's categories.
        waitUntil(() -> items(side).equals("全部 机械设备 电子电器 化工原料"));
        assertTrue(title.getText().length() > 0);
        picked(frame, side, 2, "电子电器");
        ((RadioButton) frame.findViewById(R.frame.greatewall1)).performClick();
        assertEquals("全部 供应 求购", items(side));
        assertTrue(title.getText().length() > 0);
        picked(frame, side, 2, "求购");
        ((RadioButton) frame.findViewById(R.frame.smart)).performClick();
        assertEquals("产品管理", title.getText().toString());
        // On the products tab the list button is hidden, since that tab shows no side categories.
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof HomeProductActivity1);
        ((RadioButton) frame.findViewById(R.frame.hotel)).performClick();
        assertEquals("更多", title.getText().toString());
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);

        frame.findViewById(R.id.img_top_home).performClick();
        // The home button starts SoftRecomedAct.
        assertEquals(SoftRecomedAct.class.getName(), started(frame).getComponent().getClassName());
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(frame.isFinishing());
        // No time passes between the two presses, so the second one falls inside the exit window
        // and finishes the frame.
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(frame.isFinishing());
    }

    /** Picks a category in the side list: the frame and the tab's screen show it as their title. */
    private static void picked(Frame0Ag frame, ListView side, int position, String name) {
        // The frame title and the current tab screen's own title must both change to the picked
        // name.
        side.performItemClick(null, position, position);
        assertEquals(name, ((TextView) frame.findViewById(R.id.title)).getText().toString());
        Activity tab = frame.getLocalActivityManager().getCurrentActivity();
        assertEquals(name, ((TextView) tab.findViewById(R.id.title)).getText().toString());
    }

    private static String items(ListView list) {
        StringBuilder s = new StringBuilder();
        // Joins the items with spaces; a list with no adapter yet gives an empty string, so the
        // wait above can poll before the categories arrive.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++)
            s.append(i == 0 ? "" : " ").append(list.getItemAtPosition(i));
        return s.toString();
    }
}
