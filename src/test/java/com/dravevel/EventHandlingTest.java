/*
 * These Robolectric tests cover an event's detail screen against the stub server. In the first
 * test a guide assigns a waiting event to a person with a deadline and a task. In the second the
 * assigned person reports the result with photos and a video. The helpers open the detail and wait
 * for it to load, check the status look, press submit after idling, and answer the album with
 * written PNG files. MediaStoreScan stands in as the media store provider so starting the camera
 * with an output file works. The tests check the stored event and its uploaded files in the
 * server's store.
 */
package com.dravevel;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.elemanager.EleTodayCollectXqActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.util.Consts;
import com.dravevel.view.imgselect.MultiImageSelectorActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An event's detail: assigning a waiting event and handling it with photos and video (area E). */
@RunWith(RobolectricTestRunner.class)
public class EventHandlingTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test, so edits to event 2001 do not carry over.
        server = TestEnv.server();
    }

    /** The device's media store, as far as starting the camera with a file to write needs it: a scanned file answers its own address. */
    public static class MediaStoreScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider count as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The other operations do nothing and answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The event's id goes in the intent under Consts.EleId. The wait on the status text means the
     * event has loaded from the server before the caller goes on.
     */
    private static EleTodayCollectXqActivity detail(int id, String status) throws Exception {
        EleTodayCollectXqActivity detail = Robolectric.buildActivity(EleTodayCollectXqActivity.class, new Intent().putExtra(Consts.EleId, id)).setup().get();
        TextView top = detail.findViewById(R.id.ac_ele_total_collect_xq_tv1);
        await(() -> status.equals(top.getText().toString()));
        return detail;
    }

    /** The status's text colour and picture at the top of the detail. */
    private static void assertStatusLook(Activity detail, int color, int picture) {
        // The colour resource is resolved to its value, because the view reports a colour and not
        // a resource id.
        assertEquals(detail.getResources().getColor(color), ((TextView) detail.findViewById(R.id.ac_ele_total_collect_xq_tv1)).getCurrentTextColor());
        // The image is compared by the drawable resource it was created from.
        assertEquals(picture, shadowOf(((ImageView) detail.findViewById(R.id.ac_ele_total_collect_xq_img)).getDrawable()).getCreatedFromResId());
    }

    private static void submit(Activity detail) {
        // Work posted to the main looper, such as text watchers, runs before the submit is
        // pressed.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.ac_ele_total_collect_xq_tvqueding).performClick();
    }

    @Test
    public void guideAssignsAWaitingEventToAPersonWithDeadlineAndTaskOnlyWhenComplete() throws Exception {
        TestEnv.signIn("zhangwei");
        // Event 2001 starts out unassigned.
        EleTodayCollectXqActivity detail = detail(2001, "未分配");
        assertStatusLook(detail, R.color.ele_status_wait, R.drawable.ele_status_wait);
        ((EditText) detail.findViewById(R.id.ac_ele_total_collect_xq_et)).setText("加固护栏");
        submit(detail);
        awaitToast("请检查所填信息是否完整！！");

        // The list of people comes from the server, so the click is repeated until the choice
        // dialog exists.
        await(() -> {
            detail.findViewById(R.id.ac_ele_total_collect_xq_tv8).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Choosing the second person fills in that person's phone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("13808710002", ((TextView) detail.findViewById(R.id.ac_ele_total_collect_xq_tv9)).getText().toString());
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Each idle lets the last choice settle before the next field is tapped.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.ac_ele_total_collect_xq_tv10).performClick();
        ManageTest.pickDate(tomorrow);
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.ac_ele_total_collect_xq_tv11).performClick();
        EventTest.choose("确定");
        // With person, deadline and task set, submit succeeds and the screen finishes.
        submit(detail);
        await(detail::isFinishing);

        JSONObject event = server.store().find("events", "id", 2001);
        // Status -1 is the in-progress state, as ComUtils.getStatusType maps it.
        assertEquals(-1, event.getIntValue("status"));
        assertEquals("李娜", event.getString("handleName"));
        // The deadline is tomorrow's date with hours and minutes, and seconds always 00.
        assertTrue(event.getString("handleTimeDeadline").matches(tomorrow + " \\d\\d:\\d\\d:00"));
        assertEquals("加固护栏", event.getString("taskName"));
    }

    /** Taps the add tile, takes the album and answers with these pictures; gives how many the album was allowed. */
    private static int addPhotos(EleTodayCollectXqActivity detail, String... paths) {
        GridView grid = detail.findViewById(R.id.grid_upload_pictures);
        // The add tile is always the grid's last item.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Item 1 of the dialog is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        // As the album does, the pictures it was told were picked already come back with the new ones.
        ArrayList<String> result = new ArrayList<>();
        if (album.hasExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST)) {
            result.addAll(album.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST));
        }
        result.addAll(Arrays.asList(paths));
        Intent picked = new Intent().putStringArrayListExtra("select_result", result);
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, picked);
        // The album's allowed count is read from EXTRA_SELECT_COUNT, which defaults to 0 when
        // absent.
        return album.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0);
    }

    /**
     * Each call writes a 40 by 30 PNG into the cache directory, overwriting any file with that
     * name, and returns its path.
     */
    private static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }


    @Test
    public void handlerReportsTheResultWithAtMostFivePhotosAndAVideoUploadedFirst() throws Exception {
        TestEnv.signIn("lina");
        // Event 2001 is set up in the store as in progress and assigned to this user, with a
        // deadline of tomorrow at 18:00.
        JSONObject waiting = server.store().find("events", "id", 2001);
        waiting.put("status", -1);
        waiting.put("handleName", "李娜");
        waiting.put("handleTimeDeadline", LocalDate.now().plusDays(1) + " 18:00:00");
        // Camera, audio and storage permissions are granted up front so no permission prompt comes
        // between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage mounted and MediaStoreScan registered under MediaStore's authority, the
        // camera can be given a file to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreScan.class, MediaStore.AUTHORITY);
        EleTodayCollectXqActivity detail = detail(2001, "处理中");
        assertStatusLook(detail, R.color.ele_status_doing, R.drawable.ele_status_doing);
        // With no result written, submit is refused with its own message.
        submit(detail);
        awaitToast("请填写处理结果!");

        // A picked photo that is gone by the submit (read as none, as on a device) can't be sent,
        // which is told; a long press removes it.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // gone.png is never written, so its upload fails at submit.
        addPhotos(detail, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath());
        ((EditText) detail.findViewById(R.id.ac_ele_total_collect_xq_et)).setText("护栏已加固");
        submit(detail);
        awaitToast("图片提交失败!");
        // The progress dialog is gone after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // okhttp keeps the connection of the broken-off request; it is not to be used again.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        GridView grid = detail.findViewById(R.id.grid_upload_pictures);
        // A long press on position 0 removes the missing photo.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);

        // Five photos at most in all.
        assertEquals(5, addPhotos(detail, file("a.png"), file("b.png")));
        // With two photos held, the album is allowed 5 - 2 = 3. It answers with c added.
        assertEquals(3, addPhotos(detail, file("c.png")));
        // Removing the first photo leaves b and c, plus the add tile, so the grid counts 3.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(3, grid.getAdapter().getCount());

        // A camera that writes the file it was given may hand back no data.
        detail.findViewById(R.id.fiv_show).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The clip is copied to the path the camera was told to write in EXTRA_OUTPUT.
        Files.copy(Paths.get(file("clip.mp4")), Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data, so the upload has to rely on that output file.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        awaitToast("视频上传成功");
        // Deleting the video and resetting the toasts means the second "视频上传成功" must come from the
        // new upload.
        detail.findViewById(R.id.img_video_del).performClick();
        ShadowLooper.idleMainLooper();
        ShadowToast.reset();
        detail.findViewById(R.id.fiv_show).performClick();
        camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        File video = new File(file("clip.mp4"));
        // This time the camera's result names the file in its data Uri.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        awaitToast("视频上传成功");

        // A refused report can be sent again.
        waiting.put("status", 0);
        submit(detail);
        awaitToast("处理失败");
        waiting.put("status", -1);
        submit(detail);
        await(detail::isFinishing);
        JSONObject event = server.store().find("events", "id", 2001);
        assertEquals(1, event.getIntValue("status"));
        assertEquals("护栏已加固", event.getString("eventResult"));
        // The two photos kept are b and c.
        String[] photos = event.getString("dealwithPicture").split(",");
        assertEquals(2, photos.length);
        for (String url : new String[]{photos[0], photos[1], event.getString("dealwithVideo")}) {
            // Each stored address ends in a file name whose upload in the store holds bytes.
            assertTrue(server.store().upload(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        }

        // Reopened, the detail shows the handled state with the stored result.
        EleTodayCollectXqActivity handled = detail(2001, "已处理");
        assertStatusLook(handled, R.color.ele_status_done, R.drawable.ele_status_done);
        assertEquals("护栏已加固", ((TextView) handled.findViewById(R.id.ac_ele_chulitime)).getText().toString());
        // The handled detail's media list holds three items.
        assertEquals(3, ((RecyclerView) handled.findViewById(R.id.rv_showimg)).getAdapter().getItemCount());
    }
}
