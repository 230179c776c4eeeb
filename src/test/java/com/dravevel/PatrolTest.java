/*
 * Exercises the patrol screens under Robolectric with a stub server, with location permission
 * granted by a shadow from TestEnv. The shared helpers do four jobs: fix() injects GPS fixes and
 * moves the clock on, open() reaches a screen through the main screen's entry list, pageLoaded and
 * lastScript stand in for a web page's load and read the data script sent to it, and row() forces
 * a RecyclerView layout so a holder can be clicked. Tests cover the plan and track maps, future
 * tasks with their completion statistics, the emergency alarm with and without a fix, the
 * presenter screen, and walking navigation to a plan point.
 */
package com.dravevel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.dravevel.activity.EleFollowDetailActivity;
import com.dravevel.activity.EleFollowListActivity;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.ele.ElectronicPatrolActivity;
import com.dravevel.activity.ele.WalkRouteCalculateActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The patrol screens: plan and track, future tasks, statistics, the alarm, a point, navigation (area D). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi", shadows = TestEnv.PermittedLocation.class)
public class PatrolTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn("lina");
    }

    /** What location upload stored for lina today. */
    private void storeTrack() {
        // Two points with the signed-in person's id 1002, dated today by ComUtils, give the
        // two-point red track.
        for (String[] point : new String[][]{{"25.9095", "103.9337"}, {"25.9120", "103.9390"}}) {
            JSONObject row = new JSONObject();
            row.put("personId", "1002");
            row.put("latitude", point[0]);
            row.put("longitude", point[1]);
            row.put("time", ComUtils.getNowYearNoMill() + " 09:10:00");
            server.store().add("locations", row);
        }
    }

    private static void fix(double lat, double lon) {
        // Each fix is 30 seconds after the previous one, so screens that ignore frequent fixes
        // still take it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Looked up on each call because this helper is static and has no setup state.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** The screen a main-screen entry opens. */
    static <T extends Activity> T open(String entry, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is found by its label's position in MainActivity.ENTRIES; a label not in the
        // list gives -1.
        main.openEntry(Arrays.asList(MainActivity.ENTRIES).indexOf(entry));
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static List<LatLng> positions(AMap map) {
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            positions.add(marker.getPosition());
        }
        return positions;
    }

    static String lastScript(View webView) {
        return shadowOf((WebView) webView).getLastEvaluatedJavascript();
    }

    static void pageLoaded(View webView) {
        // Nothing loads a page under the test runner, so the client's onPageFinished is called by
        // hand; the screens then send their data as script, which lastScript reads.
        shadowOf((WebView) webView).getWebViewClient().onPageFinished((WebView) webView, "");
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        await(() -> {
            // Measured 480 px wide with an unspecified height, so every row is laid out and no row
            // is left out for lack of space. This runs inside await so the layout is retried until
            // the adapter has the position.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 480, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void patrolScreenDrawsPlanAndTrackAndReloadsTasksAndStatisticsWhenATaskIsDone() throws Exception {
        storeTrack();
        EleFollowListActivity activity = open("电子巡更", EleFollowListActivity.class);
        AMap map = ((MapView) activity.findViewById(R.id.mapMV2)).getMap();

        // Today's plan: a marker per point in visiting order, then the line through them, the camera fitted.
        await(() -> map.getPolylines().size() == 1);
        // The three plan markers are in visiting order, and the first point is at latitude
        // 25.9121.
        List<LatLng> plan = positions(map);
        assertEquals(3, plan.size());
        assertEquals(25.9121, plan.get(0).latitude, 1e-6);
        // The plan line passes through exactly the marker positions, in the same order.
        assertEquals(plan, map.getPolylines().get(0).getPoints());
        assertEquals(activity.getResources().getColor(R.color.main), map.getPolylines().get(0).getColor());
        assertTrue(map.getCameraPosition().zoom > 14);
        // The camera is fitted to the plan points, so its centre lies near their middle, within
        // 0.001° of 25.9129, and the zoom is above 14.
        assertEquals(25.9129, map.getCameraPosition().target.latitude, 1e-3);

        // My track: the plan's markers again and the stored track in red.
        ViewGroup tabs = activity.findViewById(R.id.tl_1);
        tabs.getChildAt(1).performClick();
        // The track tab draws only the stored track, with the two points from storeTrack, while
        // the three plan markers stay on the map.
        await(() -> map.getPolylines().size() == 1 && map.getPolylines().get(0).getPoints().size() == 2);
        assertEquals(activity.getResources().getColor(R.color.red), map.getPolylines().get(0).getColor());
        assertEquals(3, map.getMapScreenMarkers().size());

        // The statistics page gets the month's completion once loaded.
        View web = activity.findViewById(R.id.webView_ele_an);
        pageLoaded(web);
        // No task of the month is done yet, so the page receives finished 0.
        await(() -> lastScript(web) != null && lastScript(web).contains("\"finished\":0"));

        // Future tasks: three days of lina's three stops; one reported done leaves the list.
        RecyclerView tasks = activity.findViewById(R.id.ac_electron_an_rv);
        // Nine rows are three days times the person's three stops.
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 9);
        // The screen opens at its top, not scrolled to the task list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, activity.findViewById(R.id.scroll_ele_an).getScrollY());
        // Row 0 is clicked before row 1's done button is used; the test clicks the done button
        // only after this.
        row(tasks, 0).itemView.performClick();
        row(tasks, 1).itemView.findViewById(R.id.item_lv1_done).performClick();
        // Reporting a task done removes its row and sends the statistics again, now with finished
        // 1.
        await(() -> tasks.getAdapter().getItemCount() == 8);
        await(() -> lastScript(web).contains("\"finished\":1"));
        // Exactly one task in the store has status 3, so the done report changed that task on the
        // server.
        assertEquals(1, server.store().list("tasks").stream().filter(t -> ((JSONObject) t).getIntValue("status") == 3).count());

        // The enlarge button toggles the map's height and the panels around it.
        View mapView = activity.findViewById(R.id.mapMV2);
        int height = mapView.getLayoutParams().height;
        activity.findViewById(R.id.activity_electron_an_imgbtn_JoinBigMap).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_ele_bottom).getVisibility());
        // Only a change in height is asserted, not a particular value.
        assertTrue(mapView.getLayoutParams().height != height);
        activity.findViewById(R.id.activity_electron_an_imgbtn_JoinBigMap).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ele_bottom).getVisibility());
    }

    @Test
    public void alarmIsRefusedWithoutAFixAndOtherwiseReportsItAndOffersTheMeeting() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An orientation sensor is added so the screen has a compass to register with; the end of
        // the test checks that it lets go of it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ActivityController<EleFollowListActivity> screen = Robolectric.buildActivity(EleFollowListActivity.class).setup();
        EleFollowListActivity activity = screen.get();
        activity.findViewById(R.id.tv_shijian_jjbj).performClick();
        awaitToast("获取当前位置失败!");
        // Without a fix no alarm is sent, and the store keeps its three events.
        assertEquals(3, server.store().list("events").size());

        fix(25.9100, 103.9340);
        await(() -> true);
        activity.findViewById(R.id.tv_shijian_jjbj).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "示例市景区乙景区视频会议".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        JSONObject alarm = server.store().find("events", "eventType", "protalEvent_7");
        // The fix at 25.9100 is stored as the string "25.91", with the person id 1002 and status
        // 0.
        assertEquals("25.91", alarm.getString("latitude"));
        assertEquals("1002", alarm.getString("walkId"));
        assertEquals(0, alarm.getIntValue("status"));
        screen.destroy(); // closing lets go of the compass
        // The activity itself is the sensor listener, and destroying the screen removes it.
        assertFalse(shadowOf(sensors).hasListener(activity));

        // A failed fix (no permission) is no position to send.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(EleFollowListActivity.class).setup().get().findViewById(R.id.tv_shijian_jjbj).performClick();
        awaitToast("获取当前位置失败!");
        // Four events are the three at the start plus the one earlier alarm; with the permission
        // denied, no new alarm is added.
        assertEquals(4, server.store().list("events").size());
    }

    @Test
    public void presenterScreenShowsPlanTrackTasksStatisticsAndAlarm() throws Exception {
        storeTrack();
        // This screen builds its maps inside fragments, so the map view may not exist yet; the
        // wait checks for null first.
        ElectronicPatrolActivity activity = open("巡更轨迹", ElectronicPatrolActivity.class);
        await(() -> {
            View map = activity.findViewById(R.id.map);
            return map != null && ((MapView) map).getMap().getPolylines().size() == 1;
        });
        AMap plan = ((MapView) activity.findViewById(R.id.map)).getMap();
        // On this screen too the plan line follows the marker positions, and the plan map adds one
        // ground overlay.
        assertEquals(plan.getPolylines().get(0).getPoints(), positions(plan));
        assertEquals(1, plan.getGroundOverlays().size());

        ((ViewGroup) activity.findViewById(R.id.ele_tl_1)).getChildAt(1).performClick();
        // The track fragment's view is created later, so the wait needs both the second fragment
        // and its view.
        await(() -> activity.getSupportFragmentManager().getFragments().size() == 2
                && activity.getSupportFragmentManager().getFragments().get(1).getView() != null);
        AMap track = ((MapView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.map)).getMap();
        await(() -> track.getPolylines().size() == 1);
        assertEquals(2, track.getPolylines().get(0).getPoints().size());
        assertEquals(activity.getResources().getColor(R.color.red), track.getPolylines().get(0).getColor());
        // The track's view made again (as on coming back from the back stack) gets the track again.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment me = fragments.getFragments().get(1);
        // Detaching and attaching with commitNow destroys and recreates the fragment's view at
        // once, creating a new MapView that must have the track drawn again.
        fragments.beginTransaction().detach(me).commitNow();
        fragments.beginTransaction().attach(me).commitNow();
        AMap again = ((MapView) me.getView().findViewById(R.id.map)).getMap();
        await(() -> again.getPolylines().size() == 1);

        RecyclerView tasks = activity.findViewById(R.id.ac_electron_an_rv);
        // The presenter screen shows the same nine future tasks and sends a total to its
        // statistics page.
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 9);
        View web = activity.findViewById(R.id.webView_ele_an);
        pageLoaded(web);
        await(() -> lastScript(web) != null && lastScript(web).contains("\"total\":"));

        activity.findViewById(R.id.tv_onepolice).performClick();
        // As on the patrol screen, the alarm is refused until a fix is known.
        awaitToast("获取当前位置失败!");
        fix(25.9100, 103.9340);
        await(() -> true);
        // The activity's own location callback is also called directly before the second tap.
        activity.onLocationChanged(new AMapLocation(LocationManager.GPS_PROVIDER, 12));
        activity.findViewById(R.id.tv_onepolice).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "示例景区视频会议".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The alarm stored from this screen carries the same person id and the fix latitude
        // formatted as "25.91".
        assertEquals("1002", server.store().find("events", "eventType", "protalEvent_7").getString("walkId"));
        assertEquals("25.91", server.store().find("events", "eventType", "protalEvent_7").getString("latitude"));
    }

    @Test
    public void aTaskRowOpensItsPointAndAPlanMarkerGuidesThereFromTheFix() throws Exception {
        EleFollowListActivity activity = open("电子巡更", EleFollowListActivity.class);
        RecyclerView tasks = activity.findViewById(R.id.ac_electron_an_rv);
        // Row 0 is clicked before row 1, as in the patrol test; row 1's name is then read so it
        // can be matched against the point screen's title.
        await(() -> tasks.getAdapter() != null && tasks.getAdapter().getItemCount() == 9);
        row(tasks, 0).itemView.performClick();
        String name = ((TextView) row(tasks, 1).itemView.findViewById(R.id.item_lv1_name)).getText().toString();
        row(tasks, 1).itemView.performClick();
        EleFollowDetailActivity point = Robolectric.buildActivity(EleFollowDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(name, ((TextView) point.findViewById(R.id.headerTitleTV)).getText().toString());
        // The point screen centres its map at a fixed zoom of 16.
        assertEquals(16f, ((MapView) point.findViewById(R.id.mapMV)).getMap().getCameraPosition().zoom, 0);

        AMap map = ((MapView) activity.findViewById(R.id.mapMV2)).getMap();
        await(() -> map.getPolylines().size() == 1);
        // The third marker is the plan's last point, used as the walking destination.
        Marker dest = map.getMapScreenMarkers().get(2);
        map.getOnMarkerClickListener().onMarkerClick(dest);
        // Without a fix the marker tap only shows the location toast, so no navigation is started.
        awaitToast("获取当前位置失败!");
        fix(25.9094, 103.9337);
        await(() -> true);
        map.getOnMarkerClickListener().onMarkerClick(dest);
        // The second tap starts WalkRouteCalculateActivity, which is set up here so that it starts
        // the navigation instance.
        Robolectric.buildActivity(WalkRouteCalculateActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        AMapNavi navi = AMapNavi.getInstance(RuntimeEnvironment.getApplication());
        // The navigation instance is a singleton from the library and is fetched separately, then
        // awaited until navigating.
        await(navi::isNavigating);
        assertEquals(dest.getPosition().latitude, navi.getNaviPath().getEndPoint().getLatitude(), 0);
        // The route ends at the marker, and its length equals the straight-line distance from the
        // fix to the marker rounded to whole metres.
        assertEquals(Math.round(AMapUtils.calculateLineDistance(new LatLng(25.9094, 103.9337), dest.getPosition())), navi.getNaviPath().getAllLength());
    }
}
