/*
 * Formats the current moment through DateUtil as a year-month-day, hour-minute-second string.
 */
package com.dravevel.util;

import java.util.Date;

public class TimeUtils {

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTimeString() {
        return DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
