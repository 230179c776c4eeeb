/*
 * Runs under Robolectric against TestEnv's server, signed in, and walks the whole advice flow in
 * one test. It opens the list, checks the first row's unhandled badge, and opens that advice's
 * detail. It sees an empty handling refused, submits one, refreshes, and sees the row marked
 * handled. It then steps through the status, type and month filters, ending with the current month
 * picked again. Loading is asynchronous, so each check waits with TestEnv.await.
 */
package com.dravevel;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravevel.activity.advice.AdviceList;
import com.dravevel.activity.advice.AdviceListActivity;
import com.dravevel.activity.advice.AdviceQueryActivity;
import com.dravevel.scenic.zjy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dravevel.TestEnv.await;
import static com.dravevel.TestEnv.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Advice: the list with its filters, one advice's detail and handling (area F). */
@RunWith(RobolectricTestRunner.class)
public class AdviceTest {

    /** Waits until the list shows rows of these contents (none: the empty view). */
    private static void assertShown(AdviceListActivity list, String... contents) throws Exception {
        // Compares only the rows' contents and their order.
        await(() -> {
            List<String> shown = new ArrayList<>();
            // Child 0 of the animator is the list. Any other child counts as showing nothing, so
            // an empty contents list matches the empty view.
            if (((ViewAnimator) list.findViewById(R.id.fg_ele_animator1)).getDisplayedChild() == 0) {
                RecyclerView rows = list.findViewById(R.id.activity_electron_rv1);
                // Reads contents from the adapter's data, not from views, so rows that are not
                // laid out still count.
                for (Object row : ((BaseQuickAdapter) rows.getAdapter()).getData()) {
                    shown.add(((AdviceList.DataBean.DatasBean) row).getContent());
                }
            }
            return shown.equals(Arrays.asList(contents));
        });
    }

    private static View firstRow(RecyclerView rows) throws Exception {
        await(() -> {
            // Lays the list out by hand at 480 px wide with unbounded height, repeating until the
            // holder for position 0 exists.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rows.layout(0, 0, 480, rows.getMeasuredHeight());
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        // Re-run on each call, so after a refresh it returns the new first row.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String badge(View row) {
        return ((TextView) row.findViewById(R.id.item_advice_btn)).getText().toString();
    }

    @Test
    public void listFiltersAndAnAdviceHandledThereShowsHandledAfterRefresh() throws Exception {
        TestEnv.server();
        TestEnv.signIn("zhangwei");
        AdviceListActivity list = PatrolTest.open("意见建议", AdviceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.activity_electron_rv1);
        // The server's list holds three advices.
        await(() -> rows.getAdapter().getItemCount() == 3);
        View row = firstRow(rows);
        assertEquals("未处理", badge(row));
        // The badge's background is checked through the resource it was created from: the undone
        // image.
        assertEquals(R.mipmap.undone, shadowOf(row.findViewById(R.id.item_advice_btn).getBackground()).getCreatedFromResId());

        row.findViewById(R.id.stv_mine_message_detailqw11q).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The first advice's id, 401, travels under the "adaviceId" extra.
        assertEquals(401, open.getIntExtra("adaviceId", 0));
        // Robolectric only records the started intent, so the detail activity is built from it
        // here.
        AdviceQueryActivity query = Robolectric.buildActivity(AdviceQueryActivity.class, open).setup().get();
        await(() -> ((TextView) query.findViewById(R.id.advice_query_content)).getText().toString().equals("索道票价高于公示价格"));
        assertTrue(((TextView) query.findViewById(R.id.advice_query_info)).getText().toString().startsWith("类型: 投诉"));
        query.findViewById(R.id.advice_handle_submit).performClick();
        // An empty handling is refused with a toast, and the page stays open.
        awaitToast("请输入处理内容!");
        ((EditText) query.findViewById(R.id.advice_handle_content)).setText("已按公示价格退还差价");
        query.findViewById(R.id.advice_handle_submit).performClick();
        // A successful submit closes the page and shows the success toast.
        await(query::isFinishing);
        awaitToast("处理成功!");

        ((SmartRefreshLayout) list.findViewById(R.id.fg_elwtoaday_refreshLayout)).autoRefresh();
        // Advances the main looper by two seconds so the refresh's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> badge(firstRow(rows)).equals("已处理"));

        list.findViewById(R.id.advice_filter_none).performClick();
        EventTest.choose("未处理");
        // After the handling, one advice is still unhandled.
        assertShown(list, "春节期间是否延长开放时间");
        list.findViewById(R.id.advice_filter_both).performClick();
        EventTest.choose("投诉");
        // No complaint is unhandled, so the list shows its empty view.
        assertShown(list);
        list.findViewById(R.id.advice_filter_none).performClick();
        EventTest.choose("全部");
        // Status goes back to all while the type stays 投诉, leaving only the complaint, which shows
        // the filters combine.
        assertShown(list, "索道票价高于公示价格");
        list.findViewById(R.id.advice_filter_time).performClick();
        List<NumberPicker> wheels = EventTest.inDialog(NumberPicker.class);
        wheels.get(0).setValue(2018);
        // setValue alone notifies no listener, so the change from 2019 to 2018 is delivered by
        // hand.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 2019, 2018);
        wheels.get(1).setValue(12);
        EventTest.choose("确定");
        // December 2018 holds a single advice.
        assertShown(list, "停车场指示牌不清楚");
        // The filter button shows the picked month as yyyy-MM.
        assertEquals("2018-12", ((TextView) list.findViewById(R.id.advice_filter_time)).getText().toString());

        // The current month can be picked again.
        LocalDate today = LocalDate.now();
        list.findViewById(R.id.advice_filter_time).performClick();
        wheels = EventTest.inDialog(NumberPicker.class);
        wheels.get(0).setValue(today.getYear());
        // The old value, 2018, is the year left by the earlier pick.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 2018, today.getYear());
        wheels.get(1).setValue(today.getMonthValue());
        EventTest.choose("确定");
        // %02d pads the month to two digits, so month 3 shows as 03.
        assertEquals(String.format("%d-%02d", today.getYear(), today.getMonthValue()), ((TextView) list.findViewById(R.id.advice_filter_time)).getText().toString());
    }
}
