/*
 * Robolectric tests for sign-in, its record lists and the member chooser. Class-level config swaps
 * in PlaceGeocoder and TestEnv.PermittedLocation, and setUp grants coarse location, storage and
 * phone-state permissions. fixNorthOfTarget places a GPS fix a given distance due north of the
 * target, so tests can land just inside or just outside the 30 metre range. The leader tests move
 * between screens by building each activity from the intent the previous one started. Chooser
 * results are passed back to the caller by hand with receiveResult.
 */
package com.dravevel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dravevel.activity.ChooseSignInMemberActivity;
import com.dravevel.activity.EmployeeSigninActivity;
import com.dravevel.activity.LeaderSigninListActivity;
import com.dravevel.activity.MainActivity;
import com.dravevel.activity.SigninActivity;
import com.dravevel.entity.SignMember;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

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

/** Sign-in, its records and choosing members (area C). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SigninTest.PlaceGeocoder.class, TestEnv.PermittedLocation.class})
public class SigninTest {
    // The point sign-ins are measured against. Every simulated fix is placed relative to it.
    private static final double TARGET_LAT = 25.8987667622, TARGET_LNG = 103.9507859945;
    // Earth radius 6371000 m times pi/180 gives about 111195 metres per degree along a meridian. A
    // distance divided by it is a latitude offset: 29.9 m becomes about 0.000269 degrees.
    private static final double METRES_PER_DEGREE = 6371000 * Math.PI / 180;
    private static final String PLACE = "云南省曲靖市沾益区珠江源景区签到点";

    /** The geocoder names every fix the sign-in point. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Returning true makes the sign-in screen use reverse geocoding for its location text.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Unlike the alarm geocoder it adds no extras. Every lookup yields PLACE, which the screen
         * shows and the server stores.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, PLACE);
            return Collections.singletonList(address);
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Fine location is not granted here. One test later denies it explicitly to get a screen
        // that never receives a fix.
        server = TestEnv.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** A fix this many metres north of the target point. */
    private void fixNorthOfTarget(double metres) {
        // Advancing 21 seconds stamps each fix later than the previous one, so a fresh fix can
        // replace an older one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(21));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Only latitude moves, so the distance to the target is the metre offset along a meridian.
        // That puts 29.9 inside the 30 metre range and 30.1 outside it.
        location.setLatitude(TARGET_LAT + metres / METRES_PER_DEGREE);
        location.setLongitude(TARGET_LNG);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView list(android.app.Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    // Returns only once the member list has loaded and the adapter is set, so callers can read
    // rows and click at once.
    private ChooseSignInMemberActivity choose(Intent intent) throws Exception {
        ChooseSignInMemberActivity choose = Robolectric.buildActivity(ChooseSignInMemberActivity.class, intent).setup().get();
        await(() -> list(choose, R.id.signInMemberLV).getAdapter() != null);
        return choose;
    }

    // Reads the isChecked flag of the SignMember at that list row.
    private static boolean checked(ChooseSignInMemberActivity choose, int position) {
        return ((SignMember) list(choose, R.id.signInMemberLV).getItemAtPosition(position)).isChecked();
    }

    // The orientation sensor is added before any screen is built, so the sign-in screen can find
    // and register for it. The server's count starts at 2 and the clock text is HH:MM.
    @Test
    public void signsInWithin30MetresShowsTheServerCountAndOwnRecords() throws Exception {
        TestEnv.signIn("lina");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openEntry(Arrays.asList(MainActivity.ENTRIES).indexOf("签到"));
        ActivityController<SigninActivity> screen = Robolectric.buildActivity(SigninActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SigninActivity sign = screen.get();
        await(() -> "2".equals(text(sign, R.id.signInCountTV)) && text(sign, R.id.timeTV).matches("\\d\\d:\\d\\d"));
        assertEquals("珠江源", text(sign, R.id.scenicTV));
        assertEquals("我的签到", text(sign, R.id.headerRightTV));

        // A fix 29.9 m out must hide the progress bar, show the geocoded place and move the map
        // camera to the fix within 1e-9 degrees.
        fixNorthOfTarget(29.9);
        await(() -> sign.findViewById(R.id.sign_progresbar).getVisibility() == View.GONE);
        assertEquals(PLACE, text(sign, R.id.locationTV));
        AMap map = ((MapView) sign.findViewById(R.id.mapMV)).getMap();
        assertEquals(TARGET_LAT + 29.9 / METRES_PER_DEGREE, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(6, map.getMyLocationStyle().getMyLocationType());
        // An orientation reading of 100 must turn into a rotate angle of -100 on the my-location
        // marker.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{100, 0, 0}).setTimestamp(1).build());
        assertEquals(-100, map.getMyLocationRotateAngle(), 0.001);

        sign.findViewById(R.id.signInIV).performClick();
        awaitToast("签到成功!");
        await(() -> "3".equals(text(sign, R.id.signInCountTV)));
        // The store already held three sign-ins, so the new one sits at index 3.
        assertEquals(PLACE, server.store().list("signIns").getJSONObject(3).getString("address"));

        sign.findViewById(R.id.headerRightTV).performClick();
        EmployeeSigninActivity records = Robolectric.buildActivity(EmployeeSigninActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        // Own records come newest first, so row 0 is the sign-in just made and ends with its
        // place.
        await(() -> list(records, R.id.signListLV).getCount() == 3);
        assertTrue(list(records, R.id.signListLV).getItemAtPosition(0).toString().endsWith(PLACE));

        // Leaving the screen lets go of the compass and the location updates.
        screen.destroy();
        // Destroying the screen must unregister it from the sensor and drop its GPS requests.
        assertFalse(shadowOf(sensors).hasListener(sign));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    // A tap before any fix only shows the waiting toast. A fix 30.1 m out is refused and the store
    // stays at three. The check uses the latest fix, so moving to 29.9 m makes the next tap
    // succeed.
    @Test
    public void signInWaitsForAGoodFixAndChecksTheLatestAgainst30Metres() throws Exception {
        TestEnv.signIn("lina");
        SigninActivity sign = Robolectric.buildActivity(SigninActivity.class).setup().get();
        sign.findViewById(R.id.signInIV).performClick();
        awaitToast("定位中请稍后...");
        fixNorthOfTarget(30.1);
        await(() -> sign.findViewById(R.id.sign_progresbar).getVisibility() == View.GONE);
        sign.findViewById(R.id.signInIV).performClick();
        awaitToast("您不在签到范围内不能签到!!");
        assertEquals(3, server.store().list("signIns").size());

        // Walking into range counts at the next tap.
        fixNorthOfTarget(29.9);
        // A looper turn lets the new fix replace the out-of-range one before the tap.
        await(() -> true);
        sign.findViewById(R.id.signInIV).performClick();
        awaitToast("签到成功!");
        assertEquals(4, server.store().list("signIns").size());

        // A failed fix (no permission yet) is no fix.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SigninActivity blind = Robolectric.buildActivity(SigninActivity.class).setup().get();
        blind.findViewById(R.id.signInIV).performClick();
        awaitToast("定位中请稍后...");
        assertEquals(View.VISIBLE, blind.findViewById(R.id.sign_progresbar).getVisibility());
    }

    // The leader sees four people, each row being a name, two spaces and the sign-in count.
    // Choosing the row-1 person narrows the list to that one. Tapping them opens their records,
    // titled with their name, where each row is the time and the place on two lines.
    @Test
    public void leaderListsCountsNarrowsToChosenPeopleAndOpensTheirRecords() throws Exception {
        TestEnv.signIn("zhangwei");
        SigninActivity sign = Robolectric.buildActivity(SigninActivity.class).setup().get();
        sign.findViewById(R.id.headerRightTV).performClick();
        LeaderSigninListActivity leader = Robolectric.buildActivity(LeaderSigninListActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        ListView people = list(leader, R.id.signListLV);
        await(() -> people.getCount() == 4);
        assertEquals("李娜  签到2次", people.getItemAtPosition(0));

        leader.findViewById(R.id.headerRightTV).performClick();
        Intent toChoose = shadowOf(leader).getNextStartedActivity();
        ChooseSignInMemberActivity choose = choose(toChoose);
        list(choose, R.id.signInMemberLV).performItemClick(null, 1, 1);
        choose.findViewById(R.id.okTV).performClick();
        // The chooser was built as a separate activity, so its result code and intent are handed
        // to the leader by hand. The leader's result handling then refilters the list.
        shadowOf(leader).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        await(() -> people.getCount() == 1 && "王强  签到1次".equals(people.getItemAtPosition(0)));

        people.performItemClick(null, 0, 0);
        EmployeeSigninActivity records = Robolectric.buildActivity(EmployeeSigninActivity.class, shadowOf(leader).getNextStartedActivity()).setup().get();
        assertEquals("王强的签到", text(records, R.id.headerTitleTV));
        await(() -> list(records, R.id.signListLV).getCount() == 1);
        assertEquals("2026-12-02 08:10:03\n云南省曲靖市沾益区珠江源景区停车场", list(records, R.id.signListLV).getItemAtPosition(0));
    }

    @Test
    public void choosingTicksGivenPeopleRefusesNoneAndReturnsAllChosen() throws Exception {
        TestEnv.signIn("zhangwei");
        // Select-all before the list has arrived has nobody to tick.
        Robolectric.buildActivity(ChooseSignInMemberActivity.class).create().get().allChecked();
        // SelectType 1 with PersionId 1006 loads two people, ticks only the second and shows one
        // head for it.
        ChooseSignInMemberActivity choose = choose(new Intent().putExtra("SelectType", 1).putExtra("PersionId", "1006"));
        assertEquals(2, list(choose, R.id.signInMemberLV).getCount());
        assertTrue(checked(choose, 1) && !checked(choose, 0));
        LinearLayout heads = (LinearLayout) choose.findViewById(R.id.headerContainerLL);
        assertEquals(1, heads.getChildCount());

        // Select-all ticks everyone, giving two heads. A second tap clears all, and OK with nobody
        // chosen shows a toast and keeps the screen open.
        choose.findViewById(R.id.allCheckedLL).performClick();
        assertEquals(2, heads.getChildCount());
        await(() -> true); // ButterKnife takes clicks again after a main-looper turn
        choose.findViewById(R.id.allCheckedLL).performClick();
        assertEquals(0, heads.getChildCount());
        await(() -> true);
        choose.findViewById(R.id.okTV).performClick();
        awaitToast("请选择人员");
        assertFalse(choose.isFinishing());

        // After select-all, OK finishes and returns signMembers in list order: ids 1001 and 1006.
        choose.findViewById(R.id.allCheckedLL).performClick();
        await(() -> true);
        choose.findViewById(R.id.okTV).performClick();
        assertTrue(choose.isFinishing());
        List<SignMember> chosen = shadowOf(choose).getResultIntent().getParcelableArrayListExtra("signMembers");
        assertEquals(Arrays.asList(1001, 1006), Arrays.asList(chosen.get(0).getId(), chosen.get(1).getId()));
    }

    @Test
    public void atMostThreeCanBeChosenUntilOneIsUntickedOrRemoved() throws Exception {
        TestEnv.signIn("zhangwei");
        // isCanAll "0" hides the selected-people panel. The two ids in PersionId start ticked, so
        // one more tap reaches the limit of three.
        ChooseSignInMemberActivity choose = choose(new Intent().putExtra("isCanAll", "0").putExtra("PersionId", "1002,1003"));
        ListView people = list(choose, R.id.signInMemberLV);
        assertEquals(View.GONE, choose.findViewById(R.id.persion_seclted_ll).getVisibility());
        people.performItemClick(null, 2, 2);
        // A fourth tick is refused with a toast and row 3 stays unticked.
        people.performItemClick(null, 3, 3);
        awaitToast("选择已经达上限!!");
        assertFalse(checked(choose, 3));

        // Unticking row 2 frees a slot, so row 3 can now be ticked.
        people.performItemClick(null, 2, 2);
        people.performItemClick(null, 3, 3);
        assertTrue(checked(choose, 3) && !checked(choose, 2));

        LinearLayout heads = (LinearLayout) choose.findViewById(R.id.headerContainerLL);
        // Deleting the first head unticks its person, row 0, and frees a slot for row 2 again.
        heads.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        people.performItemClick(null, 2, 2);
        assertTrue(checked(choose, 2) && !checked(choose, 0));
    }
}
