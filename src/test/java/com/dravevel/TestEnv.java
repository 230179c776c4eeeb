/*
 * Shared setup and helpers for the Robolectric tests. server() is the per-test entry point: it
 * starts one StubServer lazily, points the HTTP proxy at it and reloads its store. It also puts
 * back app-wide state that an earlier test in the same sandbox may have changed, and signIn calls
 * it, so signing in resets all of this too. await, awaitToast and click drive the main looper,
 * whose queued work runs only when a test idles it. PermittedLocation takes effect only where a
 * test's Robolectric configuration registers it as a shadow.
 */
package com.dravevel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dravevel.activity.SmartApplication;
import com.dravevel.entity.User;

import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement for tests (one per sandbox, its store reloaded from the seed for each test,
 * reached through the HTTP proxy setting), waiting for answers, and the signed-in user.
 */
public final class TestEnv {

    /**
     * Created on the first server() call and kept for the later tests in this sandbox; nothing
     * here stops it.
     */
    private static StubServer server;

    /** Android's location service refusing updates to an app without the fine-location permission, as a device does. */
    @Implements(LocationManager.class)
    public static class PermittedLocation extends ShadowLocationManager {
        @Implementation
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
            // server() grants this permission before each test, so the exception comes only after
            // a test revokes it; AMapLocationClient.startLocation catches it and reports an error
            // fix.
            if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            super.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        }
    }

    private TestEnv() {
    }

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0, "stubs/seed.json");
        }
        // Set each time: a test in another sandbox (another graphics mode) has its own server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.reset();
        // ButterKnife's click debounce is re-enabled by a post that a test's end may drop.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null receiver; without this, a test's first click could
        // be dropped as a repeat.
        enabled.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The manifest's provider that gives Picasso its context; Robolectric starts no provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // These statics outlive a test within one sandbox, so each test starts from the
        // first-location state and a full countdown.
        SmartApplication.isFirstLocation = true;
        SmartApplication.countDown = SmartApplication.TIME_MAX;
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time. Each round runs due main-looper work
        // such as handler posts, then checks the condition, then sleeps 20 ms so work on other
        // threads can go on. A null from the condition counts as false, an exception from it ends
        // the wait at once, and a timeout fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Clicks a dialog's button and lets the dialog deliver the click. */
    public static void click(android.app.AlertDialog dialog, int which) {
        // Android's dialog hands a button click to its listener through a message on the main
        // looper, so the idle is what runs the listener.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so a match that is followed by another toast
                // before the next check is missed; while no toast has been shown the result is
                // null and the wait goes on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Signs in as the seed user with this account, as a good login does. */
    public static User signIn(String account) throws Exception {
        // server() runs first, so the store is reloaded and app state reset before the user is
        // read; call this before a test adds data.
        User user = JSON.toJavaObject(server().store().find("users", "account", account), User.class);
        // No login request is sent; the user is set directly on the application.
        SmartApplication.getInstance().setUser(user);
        return user;
    }
}
