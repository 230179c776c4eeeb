/*
 * Robolectric tests of BaseWebActivity and of MainActivity's entry 1, signed in as the seed user
 * lina. The web test reads the WebView's shadow: the URL the activity loaded, the JavaScript
 * interface registered as dataInfo, and the WebViewClient's answer for another host. It calls that
 * interface's methods by reflection, by name, as a page would. The meeting test declines, then
 * accepts, the confirmation dialog and checks the meeting the application keeps.
 */
package com.dravevel;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.android.daqsoft.videocall.openvcall.AGApplication;
import com.dravevel.activity.BaseWebActivity;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.SmartApplication;
import com.dravevel.scenic.zjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page with its JavaScript bridge, and the video-meeting dialog (area A). */
@RunWith(RobolectricTestRunner.class)
public class WebAndMeetingTest {

    @Before
    public void setUp() throws Exception {
        // signIn also calls TestEnv.server(), so each test starts with a reloaded store and reset
        // app state.
        TestEnv.signIn("lina");
    }

    @Test
    public void webPageLoadsItsUrlAndTheBridgeAnswersAndCloses() throws Exception {
        String url = "http://portal.example/dist_app/view/index.html";
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, new Intent().putExtra("htmlUrl", url)).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface("dataInfo");
        Method getUserId = bridge.getClass().getMethod("getUserId");
        // The expected text comes from the seed data and changes when the seed does.
        assertEquals("102,zjy001,http://api.example/api/", getUserId.invoke(bridge));
        bridge.getClass().getMethod("back").invoke(bridge);
        // The effect of back is visible only once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());

        // Pages of other hosts are not shown beside the bridge: neither opened nor followed.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/index.html"));
        BaseWebActivity other = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra("htmlUrl", "http://other.example/index.html")).setup().get();
        // A null last-loaded URL shows that loadUrl was never called for a foreign htmlUrl.
        assertNull(shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void meetingIsEnteredOnlyAfterConfirming() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AGApplication app = SmartApplication.getInstance();
        main.openEntry(1);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TestEnv.click(ask, AlertDialog.BUTTON_NEGATIVE);
        // Declining the first dialog leaves no meeting on the application.
        assertNull(app.getMeeting());

        main.openEntry(1);
        TestEnv.click((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming opens a second dialog, which is now the latest one.
        AlertDialog meeting = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("示例景区视频会议", shadowOf(meeting).getTitle().toString());
        assertTrue(shadowOf(meeting).getMessage().toString().contains("示例景区"));
        TestEnv.click(meeting, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1584525103", app.getMeeting().getId());
    }
}
