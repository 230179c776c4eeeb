/*
 * These Robolectric tests cover collecting an event and the event list with its status, type and
 * month filters, against the stub server. shown() waits for the loading dialog to go away and
 * reads the count label. inDialog() and choose() search the latest dialog's view tree, so a test
 * can pick a choice or button by its text. The last test checks the label and code mappings in
 * ComUtils that the filters send. inDialog() and choose() are package-visible and used by the
 * other test classes.
 */
package com.dravevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.ele.EleColoctActivity;
import com.dravevel.activity.ele.ElectronManageListActivity;
import com.dravevel.activity.elemanager.EleTodayCollectXqActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.ComUtils;
import com.dravevel.util.ConstUtils;
import com.dravevel.util.Consts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting an event and the event list with its filters (area D). */
@RunWith(RobolectricTestRunner.class)
public class EventTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, so events added here do not carry over.
        server = TestEnv.server();
    }

    private static ElectronManageListActivity list() {
        // The list opens through the patrol helper by its entry label.
        return PatrolTest.open("巡更事件", ElectronManageListActivity.class);
    }

    private static int shown(ElectronManageListActivity list) throws Exception {
        // The count is read only once no loading dialog is showing, or before any dialog has been
        // shown.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        TextView count = list.findViewById(R.id.ac_electron_list_tvnmu);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // An empty list counts as 0 without reading the label. Otherwise the label must hold a
        // plain integer.
        return rows.getAdapter().getItemCount() == 0 ? 0 : Integer.parseInt(count.getText().toString());
    }

    /** The views of the latest dialog of a type, in layout order. */
    static <T extends View> List<T> inDialog(Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search starts at the dialog window's decor view, so buttons and the content are both
        // included.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Depth first, a parent before its children, which gives layout order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // The loop stops at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Clicks the latest dialog's choice or button with this text. */
    static void choose(String label) {
        // Buttons are TextViews too, so the same search finds dialog buttons. The first view whose
        // text equals the label wins.
        for (TextView choice : inDialog(TextView.class)) {
            if (label.equals(choice.getText().toString())) {
                choice.performClick();
                return;
            }
        }
        // A missing label fails the test.
        throw new AssertionError("no choice " + label);
    }

    @Test
    public void collectingRefusesNoContentThenUploadsPhotosAndReportsTheEventAtTheFix() throws Exception {
        TestEnv.signIn("lina");
        // The fix reaches the collect screen as intent extras: latitude, longitude and address.
        Intent fix = new Intent().putExtra("latitude", "25.9121").putExtra("longitude", "103.9398").putExtra("address", "东门");
        EleColoctActivity collect = Robolectric.buildActivity(EleColoctActivity.class, fix).setup().get();
        // An empty submit is refused before any upload.
        collect.findViewById(R.id.ele_coloct_submit).performClick();
        awaitToast("请填写事件内容!");

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((GridView) collect.findViewById(R.id.ele_coloct_grid)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath())));
        // The picked path is answered to the album request the screen started.
        shadowOf(collect).receiveResult(shadowOf(collect).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The add tile keeps its picture once the photo's request has run.
        GridView grid = collect.findViewById(R.id.ele_coloct_grid);
        // One second of main looper time lets the photo's upload request and its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one photo the add tile is child 1.
        ImageView add = grid.getChildAt(1).findViewById(R.id.item_upload_img);
        assertEquals(R.drawable.ele_add_photo, shadowOf(add.getDrawable()).getCreatedFromResId());
        ((EditText) collect.findViewById(R.id.ele_coloct_content)).setText("东门栏杆倒了");
        collect.findViewById(R.id.ele_coloct_type).performClick();
        // Type item 1 is stored as protalEvent_2, which ComUtils.getEventStr2 shows as "设施损坏".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        collect.findViewById(R.id.ele_coloct_submit).performClick();
        await(collect::isFinishing);

        JSONObject event = server.store().find("events", "eventContent", "东门栏杆倒了");
        assertEquals("protalEvent_2", event.getString("eventType"));
        assertEquals("25.9121", event.getString("latitude"));
        assertEquals("东门", event.getString("eventLocation"));
        String url = event.getString("eventAccessory");
        // The attachment is the address of the uploaded file. Its last path segment names the
        // stored upload.
        assertTrue(url.startsWith("http://files.example/uploadfile/"));
        assertTrue(server.store().upload(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        // The new event makes two in this user's list.
        assertEquals(2, shown(list()));
    }

    @Test
    public void listShowsTheMonthsEventsOfTheUserOrOfAllForAGuideAndItsFiltersReloadIt() throws Exception {
        TestEnv.signIn("lina");
        ElectronManageListActivity mine = list();
        // As this user, the month's list holds one event.
        assertEquals(1, shown(mine));
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未分配", ((TextView) row.findViewById(R.id.btn_weiwei)).getText().toString());
        assertEquals(R.drawable.bg_textview, shadowOf(row.findViewById(R.id.btn_weiwei).getBackground()).getCreatedFromResId());
        row.performClick();
        // A row click opens the detail with the event's id under Consts.EleId.
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(EleTodayCollectXqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, detail.getIntExtra(Consts.EleId, 0));

        // Signed in as the guide, the list holds every user's events, two this month.
        TestEnv.signIn("zhangwei");
        ElectronManageListActivity all = list();
        assertEquals(2, shown(all));
        row = ((RecyclerView) all.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // A red background is the one ComUtils.getStatusBtnBg gives for status -1.
        assertEquals(R.drawable.bg_status_red, shadowOf(row.findViewById(R.id.btn_weiwei).getBackground()).getCreatedFromResId());

        all.findViewById(R.id.advice_filter_none).performClick();
        choose("处理中");
        assertEquals(1, shown(all));
        all.findViewById(R.id.advice_filter_both).performClick();
        choose("游客求助");
        // After the type filter, the list waits for the animator to show child 1.
        await(() -> ((android.widget.ViewAnimator) all.findViewById(R.id.ac_electron_list_animator)).getDisplayedChild() == 1);

        all.findViewById(R.id.advice_filter_none).performClick();
        // The status goes back to all, but the type filter stays, so nothing is listed.
        choose("全部");
        assertEquals(0, shown(all));
        LocalDate before = LocalDate.now().minusDays(40);
        all.findViewById(R.id.advice_filter_time).performClick();
        List<NumberPicker> wheels = inDialog(NumberPicker.class);
        wheels.get(0).setValue(before.getYear());
        // setValue does not call the change listener, so it is called by hand to run the dialog's
        // own handling of a year change.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, before.getYear());
        wheels.get(1).setValue(before.getMonthValue());
        choose("确定");
        assertEquals(1, shown(all));
        // The filter label shows the year, then the month padded to two digits, so month 3 shows
        // as "-03".
        assertEquals(String.format("%d-%02d", before.getYear(), before.getMonthValue()), ((TextView) all.findViewById(R.id.advice_filter_time)).getText().toString());

        // Pull to refresh reloads with the same filters.
        JSONObject copy = (JSONObject) server.store().find("events", "id", 2003).clone();
        copy.put("id", 2004);
        server.store().add("events", copy);
        ((SmartRefreshLayout) all.findViewById(R.id.refreshLayout)).autoRefresh();
        // Two seconds of main looper time let the refresh and its reload finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, shown(all));
    }

    @Test
    public void statusAndTypeLabelsMapToWhatTheFiltersSend() {
        // Status 0, -1 and 1 read as unassigned, in progress and handled.
        assertEquals("未分配", ComUtils.getStatusType(0));
        assertEquals("处理中", ComUtils.getStatusType(-1));
        assertEquals("已处理", ComUtils.getStatusType(1));
        for (String label : ConstUtils.CenterStrArr) {
            // Every status label survives the round trip through its code and back.
            assertEquals(label, ComUtils.getStatusType2(ComUtils.getStatusStr(label)));
        }
        // An empty label or code maps to an empty string in both directions.
        assertEquals("", ComUtils.getStatusStr(""));
        assertEquals("", ComUtils.getStatusType2(""));
        assertEquals("protalEvent_7", ComUtils.getEventStr("紧急报警"));
        assertEquals("设施损坏", ComUtils.getEventStr2("protalEvent_2"));
        assertEquals("", ComUtils.getEventStr(""));
        // The complaint mappings take string codes: "0" for unhandled and "1" for handled, "2" and
        // "3" for the right-hand types.
        assertEquals("0", ComUtils.getStatusAdviceStr("未处理"));
        assertEquals("已处理", ComUtils.getStatusTypeAdvice("1"));
        assertEquals("2", ComUtils.getStatusAdviceStrR("建议"));
        assertEquals("咨询", ComUtils.getStatusTypeAdviceRight("3"));
        // In-progress rows get the red background and handled rows get bg_textview.
        assertEquals(R.drawable.bg_status_red, ComUtils.getStatusBtnBg(-1));
        assertEquals(R.drawable.bg_textview, ComUtils.getStatusBtnBg(1));
    }
}
