/*
 * Robolectric tests drive the complaints screen against the stub server. setUp starts the server
 * and signs in before any screen is built. open() goes from the main screen's entry to
 * ComplainActivity and waits for its tabs. badges() reads the three tab badges as one string, and
 * page() finds a tab's fragment view. The tests check the unread counts, that opening one marks it
 * read on the server, and what each tab's list shows.
 */
package com.dravevel;

import android.content.Intent;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.activity.ComplainActivity;
import com.dravevel.activity.ComplainDetailActivity;
import com.dravevel.activity.MainActivity;
import com.dravevel.entity.Complain;
import com.dravevel.scenic.zjy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints in three tabs with unread counts; opening one marks it read (area B). */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    /**
     * Kept so a test can edit the server's store before open() loads the screen.
     */
    private StubServer server;
    private ComplainActivity complain;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.server();
        // Sign-in has to come before open(), because the screen loads this user's complaints and
        // counts as it starts.
        TestEnv.signIn("lina");
    }

    private void open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is found by its label in ENTRIES, so a change in the order of entries does not
        // move the test to the wrong screen.
        main.openEntry(Arrays.asList(MainActivity.ENTRIES).indexOf("投诉建议"));
        // The activity is built from the intent the main screen really started, so any extras it
        // set reach ComplainActivity.
        complain = Robolectric.buildActivity(ComplainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tabs = (TabLayout) complain.findViewById(R.id.tabTitleTL);
        // Tab views are filled in after loading, and badges() reads all three, so the wait is for
        // three tabs with the last one's custom view present.
        await(() -> tabs.getTabCount() == 3 && tabs.getTabAt(2).getCustomView() != null);
    }

    private String badges() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            TextView red = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.redTV);
            // A hidden badge reads as "-", so "2 - 2" means the middle tab shows no badge.
            text.append(red.getVisibility() == View.VISIBLE ? red.getText() : "-").append(' ');
        }
        // Trimming drops the space appended after the third badge.
        return text.toString().trim();
    }

    private View page(int page) {
        for (Fragment f : complain.getSupportFragmentManager().getFragments()) {
            // Pages the ViewPager has not created have no view and are skipped. When no fragment
            // matches, the method returns null, which the third test waits on.
            if (f.getArguments().getInt("page") == page && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void entryOpensComplaintsWithTheUnreadCountOfEachTab() throws Exception {
        open();
        assertEquals("全部", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.titleTV)).getText().toString());
        // One badge per tab in tab order, with every tab showing a number.
        assertEquals("3 1 2", badges());
    }

    @Test
    public void openingAnUnreadOneMarksItReadRefreshesTheCountsAndShowsIt() throws Exception {
        open();
        ListView list = (ListView) page(0).findViewById(R.id.complainLV);
        // Row 0 is complaint 301, the unread one opened below.
        assertEquals(301, ((Complain) list.getAdapter().getItem(0)).getId());
        // getView with a null convertView builds a fresh row, and clicking it runs the row's own
        // click handling as a tap would.
        list.getAdapter().getView(0, null, list).performClick();
        // Opening it brings the first count from 3 to 2, hides the middle badge that showed 1 and
        // leaves the third at 2.
        await(() -> "2 - 2".equals(badges()));

        // The complaint travels in the intent as a device sends it, parcelled.
        Parcel parcel = Parcel.obtain();
        // This takes the intent ComplainActivity started for the detail screen.
        shadowOf(complain).getNextStartedActivity().writeToParcel(parcel, 0);
        // The read position has to go back to the start, or createFromParcel would read from where
        // writing ended.
        parcel.setDataPosition(0);
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("索道排队时间过长", ((TextView) detail.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("被投诉：索道公司", ((TextView) detail.findViewById(R.id.beComplaintTV)).getText().toString());
        assertEquals("未处理", ((TextView) detail.findViewById(R.id.handleTV)).getText().toString());
        // The header's back arrow finishes the detail screen.
        detail.findViewById(R.id.headerBackIV).performClick();
        assertTrue(detail.isFinishing());

        // A fresh ComplainActivity loads its counts again from the server, so the same "2 - 2"
        // shows the read state was stored there and not just on screen.
        open();
        assertEquals("2 - 2", badges());
    }

    @Test
    public void eachTabListsItsOwnComplaintsOrTheReminderWhenNone() throws Exception {
        // Removing every handled complaint from the store leaves the third tab with nothing to
        // list.
        server.store().list("complaints").removeIf(c -> ((JSONObject) c).getIntValue("isHandle") == 1);
        open();
        ListView unhandled = (ListView) page(1).findViewById(R.id.complainLV);
        // The second tab lists the two unhandled complaints.
        assertEquals(2, unhandled.getAdapter().getCount());
        ((ViewPager) complain.findViewById(R.id.complainListVP)).setCurrentItem(2);
        // The ViewPager builds the third page only after it becomes current, so page(2) is null
        // until then.
        await(() -> page(2) != null);
        // With no complaints, the reminder text shows in place of the list.
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.remindTV).getVisibility());
        assertEquals(View.GONE, page(2).findViewById(R.id.complainLV).getVisibility());
    }
}
