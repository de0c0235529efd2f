/*
 * Shared host for the portal tests: it reaches the stub portal server only by reflection through
 * the system class loader, so every Robolectric sandbox uses one server class. setUp must run
 * before each test. It clears Frame.HANDLES, resets the sign-in fields, starts and reseeds the
 * server, and patches the SDK sandbox flags so ActivityGroups can start children. waitUntil and
 * settle drive the main looper and the AsyncTask queue. texts flattens visible text, and
 * mainThreadRequests swaps the JVM-wide ProxySelector to count requests made on the caller's
 * thread.
 */
package com.daltetia.Portal.originapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test host: the stub portal server (one per JVM, loaded by the system class loader so every Robolectric
 * sandbox shares it; do not use portal.* directly from a test) and the setup ActivityGroups need.
 */
public final class PortalTestSupport {
    private PortalTestSupport() {
    }

    /**
     * Call in @Before: starts the server once, puts its data back to the seed, forgets the handlers of earlier tests'
     * screens (never destroyed), signs out and readies ActivityGroup hosts.
     */
    public static void setUp() throws Exception {
        // Clears handlers left by earlier tests' screens, which are never destroyed.
        com.mdx.mobile.Frame.HANDLES.clear();
        // Resets the sign-in fields to these values, so no test inherits an earlier sign-in.
        com.daltetia.Portal.originapp.constant.Constant.LoginId = "-1";
        com.daltetia.Portal.originapp.constant.Constant.UserName = "";
        com.daltetia.Portal.originapp.constant.Constant.UserPass = "";
        server().getMethod("start").invoke(null);
        // reset runs after start, so every test begins from the seed data.
        server().getMethod("reset").invoke(null);
        hostActivityGroups();
    }

    /** Counts from now on the portal requests made on the calling (main) thread, where none belongs. */
    public static AtomicInteger mainThreadRequests() {
        // The caller's thread is captured here; the selector compares each lookup against it.
        Thread main = Thread.currentThread();
        AtomicInteger count = new AtomicInteger();
        // The selector is replaced JVM-wide, so only the counter from the latest call goes on
        // counting.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<java.net.Proxy> select(URI uri) {
                // Image paths are skipped, so only portal requests count.
                if (Thread.currentThread() == main && !uri.getPath().startsWith("/img/"))
                    count.incrementAndGet();
                // Always answers NO_PROXY, so connections go direct.
                return List.of(java.net.Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return count;
    }

    /** Stops the server (for a main that must end). */
    public static void stop() throws Exception {
        server().getMethod("stop").invoke(null);
    }

    /** What the server holds now: a table's rows, e.g. "favourites", "orders", "comments", "subscriptions", "users". */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> rows(String table) throws Exception {
        return (List<Map<String, String>>) server().getMethod("rows", String.class).invoke(null, table);
    }

    /** A table's rows of one user (LoginId). */
    public static List<Map<String, String>> rows(String table, String loginId) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        // Keeps only rows whose LoginId equals the given one; rows with no LoginId never match.
        for (Map<String, String> r : rows(table))
            if (loginId.equals(r.get("LoginId")))
                out.add(r);
        return out;
    }

    /** LocalActivityManager under Robolectric: the SDK sandbox flags answer false, so children start. */
    public static void hostActivityGroups() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Field f = Class.forName("com.android.sdksandbox.flags.Flags").getDeclaredField("FEATURE_FLAGS");
        f.setAccessible(true);
        // Every method of the replacement flags object answers false.
        f.set(null, Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[]{flags}, (p, m, a) -> false));
    }

    /** Runs the main looper until the condition holds (requests and images load on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, idling the looper before each check, so posted
        // results are seen.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
        }
        fail("timed out waiting");
    }

    /** Runs what screens queued: their AsyncTasks (run one at a time, a pull waits a second) and then what those
     * posted back. */
    public static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks in order, so countDown runs only after every AsyncTask queued
        // before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS))
            fail("AsyncTasks still running");
        // Then idles the looper, delivering what those tasks posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included) under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Empty texts are skipped, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** The texts on an activity's screen. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The next activity the given one started, or fails. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null)
            fail(activity.getClass().getSimpleName() + " started nothing");
        return intent;
    }

    private static Class<?> server() throws ClassNotFoundException {
        // Loads through the system class loader, so all sandboxes share one class; true
        // initialises it on first load.
        return Class.forName("portal.PortalServer", true, ClassLoader.getSystemClassLoader());
    }
}
