/*
 * Every setMonth call rebuilds all child views: a title, a Sunday-first weekday header, then the
 * cells in rows of seven. Only the real day cells are kept in days, so setMarkedDays can index
 * them by day number. The constructor shows the current month. setMarkedDays colours the days of
 * whatever month was last set, so it must follow the setMonth call it refers to.
 */
package com.dravevel.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.scenic.zjy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

/**
 * A month's calendar: its title, the weekdays from Sunday, the days in weeks; marked days stand out.
 */
public class CustomCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Day cells in order, where index = day number − 1. Blank cells are not included.
     */
    private final List<TextView> days = new ArrayList<>();

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /** Shows the month (1-12) of the year, no day marked. */
    public void setMonth(int year, int month) {
        removeAllViews();
        // Clears the old day cells so that indexes match the new month.
        days.clear();
        addView(cell(year + "年" + month + "月"));
        LinearLayout row = row();
        for (String day : WEEK) {
            row.addView(cell(day), weight());
        }
        Calendar first = Calendar.getInstance();
        // clear resets every field, including the time, so only the given date counts. month − 1
        // is passed because Calendar months start at 0.
        first.clear();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A month that starts on a Wednesday (4)
        // therefore gets 3 blanks, lining day 1 up under the fourth header.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        // getActualMaximum handles month length and leap years, for example 29 for February 2024.
        int count = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < blanks + count; i++) {
            // Starts a new row every seven cells.
            if (i % 7 == 0) {
                row = row();
            }
            TextView cell = cell(i < blanks ? "" : String.valueOf(i - blanks + 1));
            if (i >= blanks) {
                days.add(cell);
            }
            row.addView(cell, weight());
        }
        // Pads the last row to seven cells so its weights match the rows above. For example, 3
        // blanks plus 31 days make 34 cells, and 34 % 7 = 6, so one filler is added. When the rows
        // come out full, i starts at 0 and nothing is added.
        for (int i = (blanks + count) % 7; i > 0 && i < 7; i++) {
            row.addView(cell(""), weight());
        }
    }

    /** Marks these days (1-31) of the shown month. */
    public void setMarkedDays(Set<Integer> marked) {
        for (int i = 0; i < days.size(); i++) {
            // Day numbers outside 1 to the month's length match no cell and are ignored.
            boolean on = marked.contains(i + 1);
            // Colour 0 is fully transparent, which clears a mark left by an earlier call.
            days.get(i).setBackgroundColor(on ? ContextCompat.getColor(getContext(), R.color.textBlue) : 0);
            days.get(i).setTextColor(ContextCompat.getColor(getContext(), on ? R.color.white : R.color.text));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each new row is appended to the calendar below what is already there.
        addView(row);
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(ContextCompat.getColor(getContext(), R.color.text));
        // 8 dp converted to pixels for the space above and below each cell.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    /**
     * Zero width with weight 1 gives each of the seven cells an equal share of the row.
     */
    private static LayoutParams weight() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }
}
