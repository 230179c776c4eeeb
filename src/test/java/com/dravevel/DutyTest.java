/*
 * A single Robolectric test drives the duty calendar as a leader. It opens the screen through the
 * patrol helper and picks the previous month in the date picker. It then switches the drop-down
 * from all duties to the user's own, checking the list count after each reload. The click() helper
 * idles the main looper after every tap, so visibility checks see the work the tap posted.
 */
package com.dravevel;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravevel.activity.DutyActivity;
import com.dravevel.scenic.zjy.R;
import com.dravevel.view.PickTimeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.dravevel.TestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The duty calendar (area F). */
@RunWith(RobolectricTestRunner.class)
public class DutyTest {

    /**
     * Work posted by the click has to run before the next check, so the main looper is idled
     * straight after.
     */
    private static void click(DutyActivity duty, int id) {
        duty.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(DutyActivity duty, int id) {
        return duty.findViewById(id).getVisibility();
    }

    @Test
    public void leaderSeesTheMonthsDutiesPicksAnotherMonthAndNarrowsToOwn() throws Exception {
        TestEnv.server();
        TestEnv.signIn("zhangwei");
        // PatrolTest.open opens the screen whose entry carries this label.
        DutyActivity duty = PatrolTest.open("值班表", DutyActivity.class);
        ListView list = duty.findViewById(R.id.duty_list);
        // For this leader, the current month holds four duties.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // normalRL stays hidden for this user.
        assertEquals(View.GONE, visibility(duty, R.id.normalRL));

        click(duty, R.id.headerRightIV2);
        assertEquals(View.VISIBLE, visibility(duty, R.id.pickDatePV));
        // Cancel closes the picker without choosing a month.
        click(duty, R.id.cancelTV);
        assertEquals(View.GONE, visibility(duty, R.id.pickDatePV));
        LocalDate last = LocalDate.now().minusMonths(1);
        click(duty, R.id.headerRightIV2);
        ((PickTimeView) duty.findViewById(R.id.pickDatePV)).setDate(last.getYear(), last.getMonthValue());
        click(duty, R.id.okTV);
        assertEquals(View.GONE, visibility(duty, R.id.pickDatePV));
        TextView title = (TextView) ((ViewGroup) duty.findViewById(R.id.dutyCC)).getChildAt(0);
        // The calendar's first child is its title, written as year, "年", month without padding,
        // then "月".
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", title.getText().toString());
        // The previous month holds two duties.
        await(() -> list.getAdapter().getCount() == 2);

        click(duty, R.id.dropDownIV);
        assertEquals(View.VISIBLE, visibility(duty, R.id.dropDownLV));
        ListView scopes = duty.findViewById(R.id.dropDownLV);
        // Position 1 of the scope list is the user's own duties, as the header title then shows.
        scopes.performItemClick(null, 1, 1);
        assertEquals(View.GONE, visibility(duty, R.id.dropDownLV));
        assertEquals("我的值班", ((TextView) duty.findViewById(R.id.headerTitleTV2)).getText().toString());
        await(() -> list.getAdapter().getCount() == 1);
        // The one remaining duty starts with the 20th of that month in ISO form, followed by two
        // spaces and the user's name.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith(last.withDayOfMonth(20) + "  张伟"));

        click(duty, R.id.headerBackIV2);
        // The back arrow finishes the activity.
        assertTrue(duty.isFinishing());
    }
}
