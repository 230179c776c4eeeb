/*
 * Checks the message channels on the main screen and the message list of one channel, both loaded
 * from a stub server. openChannel builds WebSiteActivity with the same name and type extras that
 * the main screen passes, and waits for the asynchronous load to fill the list. The list test taps
 * rows through adapter.getView, follows the detail screen opened by the started intent, and
 * finally reopens the channel to check that the read marks were saved on the server.
 */
package com.dravevel;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevel.activity.MainActivity;
import com.dravevel.activity.MessageDetailActivity;
import com.dravevel.activity.WebSiteActivity;
import com.dravevel.entity.Message;
import com.dravevel.fragment.ChannelFragment;
import com.dravevel.scenic.zjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message channels and one channel's messages, unread first (area B). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        TestEnv.signIn("lina");
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Items are read from the adapter rather than from child views, so the order is checked
        // even for rows that are not laid out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Message) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    private static WebSiteActivity openChannel() throws Exception {
        Intent intent = new Intent().putExtra("name", "通知公告").putExtra("type", "1");
        WebSiteActivity site = Robolectric.buildActivity(WebSiteActivity.class, intent).setup().get();
        final ListView list = (ListView) site.findViewById(R.id.messageLV);
        // The adapter is set only after the server replies, so a null adapter means the load is
        // still running.
        await(() -> list.getAdapter() != null);
        return site;
    }

    @Test
    public void mainShowsTheServersChannelsAndOpensOneWithItsNameAndType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel list is the second of the main screen's fragments.
        final ChannelFragment channels = (ChannelFragment) main.getFragments().get(1);
        await(() -> channels.getListAdapter() != null);
        assertEquals(2, channels.getListAdapter().getCount());
        // The item at position 1 is the second channel; its name and type are passed to the
        // channel screen.
        channels.getListView().performItemClick(null, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSiteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("工作动态", open.getStringExtra("name"));
        assertEquals("2", open.getStringExtra("type"));
    }

    @Test
    public void unreadComeFirstAndOpeningOneMarksItReadMovesItByTimeAndShowsIt() throws Exception {
        WebSiteActivity site = openChannel();
        ListView list = (ListView) site.findViewById(R.id.messageLV);
        assertEquals("通知公告", ((TextView) site.findViewById(R.id.headerTitleTV)).getText().toString());
        // Unread messages come first; the first two are taken to be unread and the last two read,
        // as the rest of the test shows.
        assertEquals(Arrays.asList("景区防火安全通知", "五一假期值班安排", "游客高峰应急预案", "设备检修通知"), titles(list));

        ListAdapter adapter = list.getAdapter();
        // getView returns a row view whose click handler is the one the list's own rows use, so
        // clicking it acts like a tap on row 1.
        adapter.getView(1, null, list).performClick();
        List<String> moved = Arrays.asList("景区防火安全通知", "游客高峰应急预案", "五一假期值班安排", "设备检修通知");
        // Once read, the message drops out of the unread group and is placed among the read ones
        // by time, here just before the older read message, so positions 1 and 2 swap.
        assertEquals(moved, titles(list));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(site).getNextStartedActivity()).setup().get();
        assertEquals("五一假期值班安排", ((TextView) detail.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("2024-04-28 09:00:00", ((TextView) detail.findViewById(R.id.timeTV)).getText().toString());
        assertEquals("五一假期各部门按排班表到岗，值班电话保持畅通。", ((TextView) detail.findViewById(R.id.contentTV)).getText().toString());
        detail.findViewById(R.id.headerBackIV).performClick();
        assertTrue(detail.isFinishing());

        // A read one opens without moving; the server kept the mark, so a reload shows the same order.
        adapter.getView(3, null, list).performClick();
        // Opening a message that is already read leaves the order unchanged.
        assertEquals(moved, titles(list));
        assertEquals("设备检修通知", ((Message) shadowOf(site).getNextStartedActivity().getSerializableExtra("message")).getTitle());
        // The read mark is saved under the message id "201"; waiting for it makes sure the reload
        // below sees it.
        await(() -> server.store().find("readMarks", "id", "201") != null);
        final ListView again = (ListView) openChannel().findViewById(R.id.messageLV);
        // A fresh screen gets the order only from the server, so the same order shows that the
        // mark was kept.
        await(() -> moved.equals(titles(again)));
    }
}
