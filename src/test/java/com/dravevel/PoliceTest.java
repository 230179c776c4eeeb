/*
 * Robolectric tests drive the one-tap alarm screen, the mobile number check, the local video
 * player and the command centre, then read back what the server's store received. The
 * PlatformGeocoder shadow answers every reverse lookup with one address and an adcode extra. fix()
 * feeds a GPS location through the shadowed LocationManager, so the alarm test can first see the
 * no-location failure and then a real report. setUp takes a fresh server, each test signs a user
 * in before opening screens, and TestEnv's await and awaitToast let background requests finish
 * before anything is asserted.
 */
package com.dravevel;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.police.CommandCentreActivity;
import com.dravevel.activity.police.LocalVideoActivity;
import com.dravevel.activity.police.OnePoliceActivity;
import com.dravevel.activity.police.RegexUtils;
import com.dravevel.scenic.zjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-tap alarm, a local video and the command centre (area F). */
@RunWith(RobolectricTestRunner.class)
public class PoliceTest {
    /**
     * The only address line the shadowed geocoder ever returns, so the alarm test can match it
     * against the address stored with the report.
     */
    private static final String PLACE = "云南省曲靖市沾益区珠江源景区观景台";

    /** The geocoder names every fix the viewing platform, in district 530303. */
    @Implements(Geocoder.class)
    public static class PlatformGeocoder {
        /**
         * Returning true makes the code under test treat reverse geocoding as available instead of
         * skipping it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and maxResults and always returns a one-element list. The adcode
         * rides in the address extras, and the alarm test expects it back as the report's region
         * field.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, PLACE);
            Bundle extras = new Bundle();
            extras.putString("adcode", "530303");
            address.setExtras(extras);
            return Collections.singletonList(address);
        }
    }

    /**
     * Replaced before every test by setUp. Tests query its store for the records the app posted.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
    }

    /**
     * Moves the shadow clock 30 seconds forward before stamping the location with the current
     * elapsed-realtime and wall-clock times, so each simulated fix is later than anything before
     * it. It is then delivered to whatever listens on the GPS provider.
     */
    private static void fix() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(25.9165);
        location.setLongitude(103.9342);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * The number goes into userNameET, the field this screen uses for the phone. The tap on
     * police_ll starts the alarm, and callers await a toast to learn the outcome.
     */
    private static void alarm(OnePoliceActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.userNameET)).setText(phone);
        activity.findViewById(R.id.police_ll).performClick();
    }

    /**
     * The order is deliberate. The first tap comes before any fix and must fail on location even
     * with a valid number. The ten-digit number then fails validation. Only after fix() and a
     * looper turn does the eleven-digit number get through and finish the activity.
     */
    @Test
    @Config(shadows = PlatformGeocoder.class)
    public void alarmWaitsForAFixThenReportsItOnceAndARepeatGetsTheServersMessage() throws Exception {
        TestEnv.signIn("lina");
        OnePoliceActivity activity = PatrolTest.open("一键报警", OnePoliceActivity.class);
        alarm(activity, "13900000030");
        awaitToast("获取当前位置失败!");
        alarm(activity, "1390000003");
        awaitToast("请输入正确的手机号!");

        fix();
        // Gives the main looper one turn so the simulated fix reaches the screen before the next
        // tap.
        await(() -> true);
        alarm(activity, "13900000030");
        await(activity::isFinishing);
        awaitToast("报警成功!");
        // Finds the report by telephone. The latitude is compared as the string "25.9165", exactly
        // the value fix() sent.
        JSONObject sent = server.store().find("alarms", "telephone", "13900000030");
        assertEquals(PLACE, sent.getString("address"));
        assertEquals("530303", sent.getString("region"));
        assertEquals("25.9165", sent.getString("lat"));
        assertEquals("zjy001", sent.getString("resourcecode"));

        // A second screen reporting the same number must show the server's duplicate message and
        // stay open, so a refused report never finishes the activity.
        OnePoliceActivity again = PatrolTest.open("一键报警", OnePoliceActivity.class);
        await(() -> true);
        alarm(again, "13900000030");
        awaitToast("请勿重复报警");
        assertFalse(again.isFinishing());
    }

    /**
     * 129... and 199... pass. The rejects are 129 (bad second digit), ten and twelve digits, and
     * dashes. Empty and null must both return false rather than throw.
     */
    @Test
    public void mobileNumbersAreElevenDigitsFromOneThenThreeToNine() {
        assertTrue(RegexUtils.isMobileExact("13900000030"));
        assertTrue(RegexUtils.isMobileExact("19912345678"));
        for (String wrong : Arrays.asList("12900000030", "1390000003", "139000000300", "139-0000-030", "", null)) {
            assertFalse(wrong, RegexUtils.isMobileExact(wrong));
        }
    }

    /**
     * The videoPath extra must become the VideoView's URI, and playback starts during setup.
     * Calling the completion listener directly with a null player must still raise the done toast.
     */
    @Test
    public void localVideoPlaysThePathAndSaysWhenDone() throws Exception {
        String path = "http://files.example/uploadfile/alarm3002.mp4";
        LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class, new Intent().putExtra("videoPath", path)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(path, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        video.getOnCompletionListener().onCompletion(null);
        awaitToast("播放完成");
    }

    /**
     * MainActivity must start the command centre for the newest alarm, 3002. On load the chat
     * holds two messages and the info line shows the reporter's number.
     */
    @Test
    public void commandCentreOfTheNewestAlarmSendsAVoiceMessageSwitchesTheStreamAndPlaysTheVideo() throws Exception {
        TestEnv.signIn("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openEntry(Arrays.asList(MainActivity.ENTRIES).indexOf("指挥中心"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("3002", open.getStringExtra("eventId"));
        CommandCentreActivity centre = Robolectric.buildActivity(CommandCentreActivity.class, open).setup().get();
        RecyclerView chat = centre.findViewById(R.id.chat_rv);
        await(() -> chat.getAdapter().getItemCount() == 2);
        await(() -> ((TextView) centre.findViewById(R.id.tv_info)).getText().toString().contains("13900000022"));

        // Press and release are 3 seconds apart on the shadow clock. The recording overlay shows
        // while the button is held and hides on release. The posted message has type 2, the event
        // id, a duration of 3 and an uploaded-file path as its content.
        View voice = centre.findViewById(R.id.btn_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.audio_layout).getVisibility());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, centre.findViewById(R.id.audio_layout).getVisibility());
        await(() -> chat.getAdapter().getItemCount() == 3);
        JSONObject sent = server.store().find("chatMessages", "type", "2");
        assertEquals("3002", sent.getString("eventid"));
        assertEquals(3, sent.getIntValue("duration"));
        assertTrue(sent.getString("content").startsWith("http://files.example/uploadfile/"));

        // img_lv must set the alarm's streaming flag to 1 in the store. img_sp must then start
        // LocalVideoActivity with the alarm's video path.
        centre.findViewById(R.id.img_lv).performClick();
        awaitToast("直播已开启");
        assertEquals(1, server.store().find("alarms", "id", 3002).getIntValue("streaming"));

        centre.findViewById(R.id.img_sp).performClick();
        Intent video = shadowOf(centre).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://files.example/uploadfile/alarm3002.mp4", video.getStringExtra("videoPath"));
    }
}
