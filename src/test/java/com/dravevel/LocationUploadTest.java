/*
 * Runs the background location service under Robolectric against a stub server and checks what
 * reaches the server's "locations" list. Each test signs in, gets the system LocationManager and
 * feeds it GPS fixes through fix(), which also moves the simulated clock forward.
 * startedWithFirstFixUploaded gives every service test the same start: one fix already uploaded.
 * The tests then check the upload status codes, the minimum distance before a move is uploaded,
 * what happens when the service is destroyed, and that FileUtil.writeLog appends to its file.
 */
package com.dravevel;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONArray;
import com.dravevel.activity.SmartApplication;
import com.dravevel.services.ActivateService;
import com.dravevel.services.FileUtil;
import com.dravevel.services.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location upload in the background (area A). */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {

    private StubServer server;
    private LocationManager manager;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn("lina");
        // Kept so that fix() can inject locations through the shadow of this same manager the
        // service listens to.
        manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The device plays the keep-alive music (assets/bg.m4a) as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void fix(double lat, double lon) {
        // Fixes come no faster than the client's interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The fix carries the advanced elapsed-realtime clock, so its age reads as fresh rather
        // than seconds old.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    private JSONArray uploads() {
        return server.store().list("locations");
    }

    /** The service started with upload on, its first fix uploaded. */
    private ServiceController<LocationService> startedWithFirstFixUploaded() throws Exception {
        // Cleared before start so the first fix counts as a live upload; the first test sets it
        // back to true before destroying the service.
        SmartApplication.isFirstLocation = false;
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        fix(25.90942, 103.93368);
        // The wait ends only after the first upload has arrived, so later size checks can count
        // from one.
        await(() -> uploads().size() == 1);
        return service;
    }

    @Test
    public void firstFixThenMovesOverTenMetresThenStopAreUploadedWithTheirStatus() throws Exception {
        ServiceController<LocationService> service = startedWithFirstFixUploaded();
        // The first fix is stored with status "0", a move with "1" and the stop on destroy with
        // "2".
        assertEquals("0", uploads().getJSONObject(0).getString("status"));

        // About 5 m north: not uploaded.
        fix(25.90947, 103.93368);
        // A negative check: the sleep and the always-true await give any upload time to arrive
        // before the size is asserted. 0.00005° of latitude is about 5.6 m, which is under the
        // ten-metre threshold.
        Thread.sleep(300);
        await(() -> true);
        assertEquals(1, uploads().size());

        // About 50 m north: uploaded as a move.
        fix(25.90987, 103.93368);
        // 0.00045° north of the first fix is about 50 m, so this fix is uploaded.
        await(() -> uploads().size() == 2);
        assertEquals("1", uploads().getJSONObject(1).getString("status"));
        assertEquals("25.90987", uploads().getJSONObject(1).getString("latitude"));

        SmartApplication.isFirstLocation = true;
        service.destroy();
        // Destroying the service uploads one more row, the stop, carrying the signed-in person's
        // id 1002.
        await(() -> uploads().size() == 3);
        assertEquals("2", uploads().getJSONObject(2).getString("status"));
        assertEquals("1002", uploads().getJSONObject(2).getString("personId"));
    }

    @Test
    public void aServiceEndedWhileUploadIsOnLetsGoOfItsPlayerAndLocationAndIsStartedAgain() throws Exception {
        ServiceController<LocationService> service = startedWithFirstFixUploaded();
        // mediaPlayer is private, so it is read by reflection to reach the keep-alive player.
        Field player = LocationService.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer music = (MediaPlayer) player.get(service.get());
        await(music::isPlaying);

        service.destroy();
        // With upload still on, destroying the service starts ActivateService so the service can
        // come back.
        assertEquals(ActivateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // END means release() was called on the player, not just stop().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        fix(25.90987, 103.93368);
        Thread.sleep(300);
        await(() -> true);
        // The service is gone, so this fix is not uploaded and the count stays at one.
        assertEquals(1, uploads().size());
    }

    @Test
    public void writeLogAppends() throws Exception {
        File log = new File(FileUtil.LOG_FILE_PATH);
        // Removing the old log makes sure both strings come from this test's two calls.
        log.delete();
        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "one", true, "utf-8");
        FileUtil.writeLog(FileUtil.LOG_FILE_PATH, "two", true, "utf-8");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // "two" after "one" shows that the second call appended to the file instead of overwriting
        // it.
        assertTrue(text.contains("one") && text.indexOf("two") > text.indexOf("one"));
    }
}
