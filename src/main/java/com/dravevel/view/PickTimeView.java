/*
 * Creates the year and month wheels in the constructor but adds them only once inflation finishes.
 * They go in one row of equal widths placed after any children the layout declares. setDate and
 * the getters read and turn the wheels directly, so the values stay valid even before the wheels
 * are shown.
 */
package com.dravevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A year and month picker: two wheels added below the views its layout puts in it.
 */
public class PickTimeView extends LinearLayout {

    private final NumberPicker year;
    private final NumberPicker month;

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Years run from 2000 to next year, and months from 1 to 12.
        year = wheel(2000, Calendar.getInstance().get(Calendar.YEAR) + 1);
        month = wheel(1, 12);
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // The wheels stop at their ends rather than wrapping from December back to January.
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout row = new LinearLayout(getContext());
        row.addView(year, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(month, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row);
    }

    /** Turns the wheels to the month (1-12) of the year. */
    public void setDate(int year, int month) {
        // Values outside a wheel's range are clamped to its nearest end.
        this.year.setValue(year);
        this.month.setValue(month);
    }

    public int getYear() {
        return year.getValue();
    }

    public int getMonth() {
        return month.getValue();
    }
}
