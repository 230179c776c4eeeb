/*
 * Formats a time as month-day hour:minute and puts it into the caller's pattern with
 * String.format. mFormat therefore needs exactly one %s.
 */
package com.dravevel.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh header's time format: the time put into a text such as "更新于 %s".
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("MM-dd HH:mm", Locale.CHINA);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // The inner format writes into a fresh buffer, so only the finished text is appended. pos
        // then refers to the inner text.
        return toAppendTo.append(String.format(mFormat, super.format(date, new StringBuffer(), pos)));
    }
}
