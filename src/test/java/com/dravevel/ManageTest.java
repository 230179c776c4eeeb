/*
 * Drives the patrol-management screens against a stub server whose store the tests change
 * directly: locations are added, tasks are marked visited and events are edited. The dashboard
 * test checks counts, map markers, the two web pages that receive data by script, picking a date,
 * pull to refresh and the enlarge toggle. The overview test goes through the tabs of
 * EleTodayOverviewActivity, opens each tab's first row in its detail screen, and checks the empty
 * view and reloading after pause and resume. The image-viewer and video tests start from one
 * handled event whose detail shows a video tile followed by two photo tiles.
 */
package com.dravevel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.dravevel.activity.IjkVideoPlayActivity;
import com.dravevel.activity.elemanager.EleManagerActivity;
import com.dravevel.activity.elemanager.EleTodayCollectXqActivity;
import com.dravevel.activity.elemanager.EleTodayOverviewActivity;
import com.dravevel.activity.elemanager.EleTodayOverviewXqActivity;
import com.dravevel.activity.elemanager.EleTodayRouteXqActivity;
import com.dravevel.activity.pic.BigImgActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.Consts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.dravevel.PatrolTest.lastScript;
import static com.dravevel.PatrolTest.pageLoaded;
import static com.dravevel.PatrolTest.row;
import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patrol management: the dashboard, today's overview and its details, the image viewer, video (area E). */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn("zhangwei");
    }

    /**
     * Each call adds another row to the store, so a second call for the same person adds a newer
     * position rather than replacing one.
     */
    private void locate(String personId, String lat, String lon) {
        JSONObject row = new JSONObject();
        row.put("personId", personId);
        row.put("latitude", lat);
        row.put("longitude", lon);
        // The date is today so that the screens, which show today's data, include this row.
        row.put("time", LocalDate.now() + " 09:10:00");
        server.store().add("locations", row);
    }

    /** Marks a person's tasks visited, all of them or only the first. */
    private void visit(String personId, boolean all) {
        // Tasks are changed in place inside the store's list, so the next request the screen makes
        // already sees the new status.
        for (Object o : server.store().list("tasks")) {
            JSONObject task = (JSONObject) o;
            if (personId.equals(task.getString("personId"))) {
                // Status 3 is the value the patrol test counts as done.
                task.put("status", 3);
                // With all false the method returns after the person's first task, marking one of
                // three; this gives the "1/3" shown in the overview test.
                if (!all) {
                    return;
                }
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks a day on the latest date picker. */
    static void pickDate(LocalDate day) {
        // The dialog's pickers are taken to be in year, month, day order, matching the values
        // array.
        List<NumberPicker> wheels = EventTest.inDialog(NumberPicker.class);
        int[] values = {day.getYear(), day.getMonthValue(), day.getDayOfMonth()};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
            // setValue does not notify the picker's listener, so the listener is called by hand
            // with the new value and an old value of 0.
            NumberPicker.OnValueChangeListener listener = shadowOf(wheels.get(i)).getOnValueChangeListener();
            if (listener != null) {
                listener.onValueChange(wheels.get(i), 0, values[i]);
            }
        }
        // Confirming the dialog is what applies the picked date.
        EventTest.choose("确定");
    }

    @Test
    public void dashboardCountsTodayShowsPeopleFillsBothPagesForThePickedDayAndReloads() throws Exception {
        // Two people with a position today give the dashboard counts of 2 and two map markers.
        locate("1002", "25.9121", "103.9398");
        locate("1003", "25.9060", "103.9250");
        EleManagerActivity board = PatrolTest.open("巡更管理", EleManagerActivity.class);
        await(() -> "2".equals(text(board.findViewById(R.id.ac_Electron_tv_wei))));
        assertEquals("2", text(board.findViewById(R.id.ac_Electron_tv_people)));
        assertEquals("2", text(board.findViewById(R.id.ac_Electron_tv_luxian)));
        assertEquals("2", text(board.findViewById(R.id.ac_Electron_tv_collect)));

        AMap map = ((MapView) board.findViewById(R.id.ac_electron_map)).getMap();
        await(() -> map.getMapScreenMarkers().size() == 2);
        // Clicking the second marker should open a dialog that lists that person's name among its
        // text views.
        map.getOnMarkerClickListener().onMarkerClick(map.getMapScreenMarkers().get(1));
        assertTrue(EventTest.inDialog(TextView.class).stream().anyMatch(t -> "王强".equals(text(t))));

        View events = board.findViewById(R.id.webView_ele_event);
        pageLoaded(events);
        // The page only gets its data by script after pageLoaded; the events page first reports a
        // total of 2 for today.
        await(() -> lastScript(events) != null && lastScript(events).contains("\"total\":2"));
        LocalDate before = LocalDate.now().minusDays(40);
        board.findViewById(R.id.tv_ele_event_time).performClick();
        pickDate(before);
        // A day 40 days back is sent to the page as "time", and that day's total is 1.
        await(() -> lastScript(events).contains("\"time\":\"" + before + "\"") && lastScript(events).contains("\"total\":1"));
        View tasks = board.findViewById(R.id.webView_ele_task);
        pageLoaded(tasks);
        // The task page is loaded separately, with its own date picker, and starts with a total of
        // 6 tasks.
        await(() -> lastScript(tasks) != null && lastScript(tasks).contains("\"total\":6"));
        board.findViewById(R.id.tv_ele_task_time).performClick();
        pickDate(before);
        await(() -> lastScript(tasks).contains("\"time\":\"" + before + "\""));

        // Pull to refresh reloads the counts and the people; the camera fits where they are now.
        visit("1003", true);
        locate("1003", "25.9110", "103.9370");
        locate("1004", "25.9095", "103.9337");
        // The refresh listener is private and setRefreshing does not call it, so it is read by
        // reflection and onRefresh is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(board.findViewById(R.id.swrefresh))).onRefresh();
        await(() -> "1".equals(text(board.findViewById(R.id.ac_Electron_tv_wei))) && map.getMapScreenMarkers().size() == 3);
        // The camera centre is the middle of the newest positions' longitudes, 103.9337 and
        // 103.9398, giving 103.93675. Person 1003's older fix at 103.9250 no longer counts.
        assertEquals((103.9337 + 103.9398) / 2, map.getCameraPosition().target.longitude, 1e-9);

        board.findViewById(R.id.activity_electron_manage_imgbtn_JoinBigMap).performClick();
        assertEquals(View.GONE, board.findViewById(R.id.ll_top).getVisibility());
        // Idling the main looper between the two taps lets the first toggle's posted work finish
        // before the second tap.
        ShadowLooper.idleMainLooper();
        board.findViewById(R.id.activity_electron_manage_imgbtn_JoinBigMap).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_bottom).getVisibility());
        ShadowLooper.idleMainLooper();

        board.findViewById(R.id.activity_electron_ll_wei).performClick();
        Intent overview = shadowOf(board).getNextStartedActivity();
        assertEquals(EleTodayOverviewActivity.class.getName(), overview.getComponent().getClassName());
        // Tapping the tv_wei panel opens the overview on page 2.
        assertEquals(2, overview.getIntExtra(Consts.Ele_Toaday_Page, 0));
    }

    private static View tab(EleTodayOverviewActivity overview, String type) {
        // Tabs are found by their fragment's "type" argument, because the screen holds one
        // fragment per type.
        for (Fragment fragment : overview.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        // A missing tab fails the test with its type name instead of returning null.
        throw new AssertionError("no tab " + type);
    }

    /** Taps a row of a tab and opens the screen it starts. */
    private static <T extends Activity> T openRow(EleTodayOverviewActivity overview, String type, int clickId, Class<T> screen) throws Exception {
        View tab = tab(overview, type);
        // Rows appear only after the tab's asynchronous load, so the wait for a non-empty adapter
        // must come before row(...).
        await(() -> ((RecyclerView) tab.findViewById(R.id.activity_electron_rv1)).getAdapter().getItemCount() > 0);
        row(tab.findViewById(R.id.activity_electron_rv1), 0).itemView.findViewById(clickId).performClick();
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The detail screen is built from the intent that the click started, so it sees exactly
        // the extras the overview passed on.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String line(Activity detail, int index) {
        View row = ((LinearLayout) detail.findViewById(R.id.ele_xq_rows)).getChildAt(index);
        // A row reads as its name, a space and its state; with an empty state, as in "3. 停车场 ", a
        // trailing space is left.
        return text(row.findViewById(R.id.ele_xq_row_name)) + " " + text(row.findViewById(R.id.ele_xq_row_state));
    }

    @Test
    public void overviewTabsListTodayWithTheirCountsAndOpenTheDetails() throws Exception {
        // Two comma-joined picture URLs on event 2001 give that event's row thumbnails; the end of
        // the test relies on them.
        server.store().find("events", "id", 2001).put("eventAccessory", "http://files.example/uploadfile/a.png,http://files.example/uploadfile/b.png");
        ActivityController<EleTodayOverviewActivity> screen = Robolectric.buildActivity(EleTodayOverviewActivity.class,
                new Intent().putExtra(Consts.Ele_Toaday_Page, 2)).setup();
        EleTodayOverviewActivity overview = screen.get();
        assertEquals(2, ((ViewPager) overview.findViewById(R.id.activity_electron_toatalnew_viewpager)).getCurrentItem());
        // The people tab counts with the unit 人, and the other three tabs count 2 with 条.
        await(() -> "2人".equals(text(tab(overview, Consts.planPeople).findViewById(R.id.activity_electron_total_tv_num1))));
        for (String type : new String[]{Consts.planRoute, Consts.unfinishRoute, Consts.newEvent}) {
            await(() -> "2条".equals(text(tab(overview, type).findViewById(R.id.activity_electron_total_tv_num1))));
        }

        EleTodayOverviewXqActivity person = openRow(overview, Consts.planPeople, R.id.item_electro_ll, EleTodayOverviewXqActivity.class);
        assertEquals("王强", text(person.findViewById(R.id.ele_xq_title)));
        assertEquals("西线巡查 西门→溶洞口→停车场", line(person, 0));
        EleTodayOverviewXqActivity route = openRow(overview, Consts.planRoute, R.id.item_electro_ll, EleTodayOverviewXqActivity.class);
        assertEquals("西线巡查", text(route.findViewById(R.id.ele_xq_title)));
        // The third stop of the route has no state, so the line ends in a space.
        assertEquals("3. 停车场 ", line(route, 2));

        // Only person 1003's first task is visited, so its detail shows the first stop checked,
        // the second unchecked and 1/3 done.
        visit("1003", false);
        EleTodayRouteXqActivity task = openRow(overview, Consts.unfinishRoute, R.id.item_electro_ll, EleTodayRouteXqActivity.class);
        await(() -> ((LinearLayout) task.findViewById(R.id.ele_xq_rows)).getChildCount() == 3);
        assertEquals("西门 已巡检", line(task, 0));
        assertEquals("溶洞口 未巡检", line(task, 1));
        assertEquals("王强巡检，已完成 1/3", text(task.findViewById(R.id.ele_xq_subtitle)));

        EleTodayCollectXqActivity event = openRow(overview, Consts.newEvent, R.id.item_manclist_ll_a, EleTodayCollectXqActivity.class);
        await(() -> "观景台护栏松动".equals(text(event.findViewById(R.id.ac_ele_total_collect_xq_tv2))));

        // With every task done the unfinished tab shows its empty view after a pull, and its list
        // again on return once a task is open.
        visit("1002", true);
        visit("1003", true);
        View unfinished = tab(overview, Consts.unfinishRoute);
        pull(unfinished);
        // Child 1 of the animator is the empty view, shown once the pull reloads a tab with no
        // unfinished tasks.
        await(() -> ((ViewAnimator) unfinished.findViewById(R.id.fg_ele_animator1)).getDisplayedChild() == 1);
        ((JSONObject) server.store().list("tasks").get(0)).put("status", 0);
        // Pausing and resuming the screen reloads the tab without a pull, and this should bring
        // back the list (child 0) with one task.
        screen.pause().resume();
        await(() -> "1条".equals(text(unfinished.findViewById(R.id.activity_electron_total_tv_num1))));
        assertEquals(0, ((ViewAnimator) unfinished.findViewById(R.id.fg_ele_animator1)).getDisplayedChild());

        // A newer event without pictures shows none in the row that showed another event's.
        JSONObject reported = (JSONObject) server.store().find("events", "id", 2002).clone();
        // The copy of event 2002 gets a new id and a later time today, 09:30, so it sorts first
        // and takes row 0, which earlier showed event 2001's pictures.
        reported.put("id", 2004);
        reported.put("eventTime", LocalDate.now() + " 09:30:00");
        server.store().add("events", reported);
        View events = tab(overview, Consts.newEvent);
        pull(events);
        await(() -> "3条".equals(text(events.findViewById(R.id.activity_electron_total_tv_num1))));
        RecyclerView thumbs = row(events.findViewById(R.id.activity_electron_rv1), 0).itemView.findViewById(R.id.item_manage_co_rv);
        // A row with no pictures may have no adapter at all or an empty one; both count as showing
        // no pictures.
        assertTrue(thumbs.getAdapter() == null || thumbs.getAdapter().getItemCount() == 0);
    }

    private static void pull(View tab) {
        ((SmartRefreshLayout) tab.findViewById(R.id.fg_elwtoaday_refreshLayout)).autoRefresh();
        // Two seconds of main-looper time let autoRefresh's delayed callbacks and the reload run
        // before the caller checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The detail of the handled event with a video and two photos of its handling. */
    private EleTodayCollectXqActivity handledDetail() throws Exception {
        // Event 2003 gets one video URL and two comma-joined pictures, which the detail shows as
        // three tiles.
        JSONObject event = server.store().find("events", "id", 2003);
        event.put("dealwithVideo", "http://files.example/uploadfile/v.mp4");
        event.put("dealwithPicture", "http://files.example/uploadfile/a.png,http://files.example/uploadfile/b.png");
        EleTodayCollectXqActivity detail = Robolectric.buildActivity(EleTodayCollectXqActivity.class, new Intent().putExtra(Consts.EleId, 2003)).setup().get();
        RecyclerView shown = detail.findViewById(R.id.rv_showimg);
        // The three tiles are the video followed by the two photos, so photo indexes in the list
        // are one higher than in the viewer.
        await(() -> shown.getAdapter().getItemCount() == 3);
        return detail;
    }

    @Test
    public void viewerShowsTheEventsPhotosFromTheTappedOneAndATapClosesIt() throws Exception {
        EleTodayCollectXqActivity detail = handledDetail();
        // The first photo, after the video tile.
        row(detail.findViewById(R.id.rv_showimg), 1).itemView.findViewById(R.id.item_ele_img).performClick();
        // The viewer receives only the two photos, not the video, and opens at the tapped photo,
        // the viewer's index 0.
        BigImgActivity viewer = Robolectric.buildActivity(BigImgActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pages = viewer.findViewById(R.id.bigimg_vp);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // A tap on the page finishes the viewer.
        pages.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoTilePlaysTheUrl() throws Exception {
        EleTodayCollectXqActivity detail = handledDetail();
        // Tile 0 is the video; tapping it starts the player activity with the video URL.
        row(detail.findViewById(R.id.rv_showimg), 0).itemView.findViewById(R.id.item_ele_img).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        IjkVideoPlayActivity player = Robolectric.buildActivity(IjkVideoPlayActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.ijk_video));
        assertEquals("http://files.example/uploadfile/v.mp4", video.getVideoURIString());
        // The player has set the URL and called start() when setup finishes.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
