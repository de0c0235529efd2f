/*
 * Drives the album screens in Robolectric with synthetic touch input. Each test builds its
 * activities directly, waits for asynchronously loaded data with waitUntil, and follows navigation
 * by building the next activity from the intent that started returns. The touch helpers share the
 * clock field t, so every event is stamped 50 ms after the one before. That spacing sets the
 * timing of taps and swipes. pinch adds a second pointer and then idles the main looper so the
 * viewer will accept the next tap.
 */
package com.daltetia.Portal.originapp;

import static com.daltetia.Portal.originapp.PortalTestSupport.started;
import static com.daltetia.Portal.originapp.PortalTestSupport.texts;
import static com.daltetia.Portal.originapp.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.Portal.originapp.images.ImageViewTouch;
import com.daltetia.Portal.originapp.images.ViewPager;
import com.daltetia.appfactory.mf3e3ca92081847f2bb86b41da9321d68.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More tab's albums, the album's photo viewer (swipe, double tap and pinch zoom) and the picture carousel. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Event clock for touch. setUp seeds it from uptime and it only grows, so events stay ordered
     * across helper calls within one test.
     */
    private long t;

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.setUp();
        t = SystemClock.uptimeMillis();
    }

    @Test
    public void albumsTileOpensAnAlbumsPhotosToZoomAndSwipe() throws Exception {
        Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The seventh tile of the More grid is expected to be the albums entry. The text check
        // fails first if the grid order changes.
        View tile = ((GridView) more.findViewById(R.id.gridview)).getChildAt(6);
        assertEquals("图集\n", texts(tile));
        tile.findViewById(R.id.ivAppIcon).performClick();
        PictrueCollectAct albums = Robolectric.buildActivity(PictrueCollectAct.class, started(more)).setup().get();
        ListView list = albums.findViewById(R.defaults.list);
        // The adapter fills asynchronously, so the count is polled until all three albums are
        // present.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("厂区风貌\n产品展示\n展会现场\n", texts(list));
        list.getChildAt(0).findViewById(R.id.layout).performClick();
        // performClick only records the launch. The next screen is built by hand from the recorded
        // intent.
        Intent intent = started(albums);
        assertEquals(PhotoShowAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("厂区", intent.getStringExtra("keyword"));

        PhotoShowAct photos = Robolectric.buildActivity(PhotoShowAct.class, intent).setup().get();
        TextView page = photos.findViewById(R.photoshow.tv_page);
        // The label reads current/total, so "1/3" shows the album's photos have loaded and the
        // first is displayed.
        waitUntil(() -> "1/3".equals(page.getText().toString()));
        ViewPager pager = photos.findViewById(R.photoshow.viewPager);
        ImageViewTouch image = (ImageViewTouch) pager.getChildAt(0);
        // Every gesture below is aimed at the centre of the pager.
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        doubleTap(photos, x, y);
        // A double tap toggles between scale 1 and 3 rather than stepping up, as the second tap
        // shows.
        assertEquals(3f, image.getScale(), 0.01f);
        doubleTap(photos, x, y);
        assertEquals(1f, image.getScale(), 0.01f);

        // The fingers start 200 px apart and end 360 px apart (200 + 2 × 8 × 10), a ratio of 1.8.
        // The assertion accepts a result between 1.2 and 2.
        pinch(photos, x, y, 8);
        assertTrue(image.getScale() > 1.2f && image.getScale() < 2f);
        // A step of 20 ends 600 px apart, three times the start. From the current scale that would
        // pass 3.
        pinch(photos, x, y, 20);
        assertEquals(3f, image.getScale(), 0.01f); // held at the most
        // A double tap from the top zoom returns to 1 rather than zooming further.
        doubleTap(photos, x, y);
        assertEquals(1f, image.getScale(), 0.01f);

        // A right-to-left drag moves forward one photo, updating both the label and the pager's
        // current item.
        swipe(photos, x, y);
        assertEquals("2/3", page.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        // Back finishes the viewer instead of starting another screen.
        photos.findViewById(R.photoshow.back).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void carouselPagesTheAlbumWithCaptions() throws Exception {
        // The carousel is opened directly with a keyword, without going through the album list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicShowAct.class).putExtra("keyword", "展会");
        PicShowAct show = Robolectric.buildActivity(PicShowAct.class, intent).setup().get();
        // The fully qualified support class is used because the short name ViewPager is already
        // imported from the images package.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((ViewGroup) show.findViewById(R.defaults.defautdragchangeviews)).getChildAt(0);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Each page's caption lines appear in the pager's collected text.
        assertTrue(texts(pager).contains("机床展现场\n客户洽谈"));
        swipe(show, pager.getWidth() / 2f, pager.getHeight() / 2f);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void albumListReloadsOnPullAndAnUnknownAlbumIsEmpty() throws Exception {
        PictrueCollectAct albums = Robolectric.buildActivity(PictrueCollectAct.class).setup().get();
        ListView list = albums.findViewById(R.defaults.list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View pull = albums.findViewById(R.defaults.pullReloadView);
        // Touches down at y 10, drags to y 400 and lifts, a 390 px downward pull on the reload
        // view.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        // Right after the pull only footer rows remain. The reload then refills the list.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("厂区风貌\n产品展示\n展会现场\n", texts(list));

        // An album name with no photos behind it.
        Intent intent = new Intent(albums, PhotoShowAct.class).putExtra("keyword", "无此图集");
        PhotoShowAct photos = Robolectric.buildActivity(PhotoShowAct.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.photoshow.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        // With no pages, the page label is left blank.
        assertEquals("", ((TextView) photos.findViewById(R.photoshow.tv_page)).getText().toString());
    }

    /**
     * Eleven events step from x + 100 to x − 100 in 20 px moves, then lift at x − 100. This is a
     * 200 px leftward drag lasting 550 ms of event time.
     */
    private void swipe(Activity a, float x, float y) {
        for (int i = 0; i <= 10; i++)
            touch(a, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x + 100 - 20 * i, y);
        touch(a, MotionEvent.ACTION_UP, x - 100, y);
    }

    /** Two fingers 200 px apart spread by 2 * step px ten times, then lift; the viewer takes no tap for 300 ms after. */
    private void pinch(Activity a, float x, float y, int step) {
        // Shifting index 1 into the action makes POINTER_DOWN and POINTER_UP refer to the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(a, MotionEvent.ACTION_DOWN, x, y - 100);
        touch(a, MotionEvent.ACTION_POINTER_DOWN | second, x, y - 100, x, y + 100);
        for (int i = 1; i <= 10; i++)
            touch(a, MotionEvent.ACTION_MOVE, x, y - 100 - step * i, x, y + 100 + step * i);
        touch(a, MotionEvent.ACTION_POINTER_UP | second, x, y - 100 - step * 10, x, y + 100 + step * 10);
        touch(a, MotionEvent.ACTION_UP, x, y - 100 - step * 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Four events 50 ms apart on one spot. The second DOWN follows the first UP by 50 ms.
     */
    private void doubleTap(Activity a, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            touch(a, action, x, y);
    }

    /** One touch event 50 ms after the last, with a finger at each (x, y). */
    private void touch(Activity a, int action, float... xy) {
        // xy holds x, y pairs, so n fingers get pointer ids 0 to n − 1 in order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
            // Pressure and size are set to 1 for every finger.
            c[i].pressure = c[i].size = 1;
        }
        t += 50;
        // Down time and event time are both set to the advanced t.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
