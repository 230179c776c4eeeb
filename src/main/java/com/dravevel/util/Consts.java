/*
 * Shared strings: the keys the patrol screens use to put extras into intents and read them back,
 * values some of those extras take, and two statistics page addresses built on Config.HTML_URL. A
 * screen that sends an extra and the one that reads it must use the same constant, or the reader
 * finds nothing. The addresses are fixed once, when the class loads.
 */
package com.dravevel.util;

import com.dravevel.android.Config;

/**
 * Keys of the extras the patrol screens pass on, their values, and the pages they show.
 */
public class Consts {
    /** Extra: which list of events ElectronManageListActivity shows (ELEANBAO or ELEMANAGER). */
    public static final String ELELISTTYPE = "eleListType";
    /** The events reached from the patrol screens. */
    public static final String ELEANBAO = "eleAnBao";
    /** The events reached from the patrol management screen. */
    public static final String ELEMANAGER = "eleManager";
    /** Extra: an event's id. */
    public static final String EleId = "eleId";
    /** Extra: a task's id. */
    public static final String TASKID = "taskId";
    /** Extra: a row of today's overview, as text. */
    public static final String ELEXQ = "eleXq";
    /** Extra: which kind of row ELEXQ holds ("1" a person, "2" a route). */
    public static final String ELTYPE = "eleType";
    /** Extra: the tab today's overview opens at. */
    public static final String Ele_Toaday_Page = "eleTodayPage";
    /** The tabs of today's overview. */
    public static final String planPeople = "planPeople";
    /**
     * Like planPeople, each of these three names one tab of today's overview.
     */
    public static final String planRoute = "planRoute";
    public static final String unfinishRoute = "unfinishRoute";
    public static final String newEvent = "newEvent";
    /** The user type that directs the patrols: it sees every event and assigns them. */
    public static final String GuidType = "appUserType1";
    /** The page that draws the task completion. */
    public static final String STATISTICS_HTML_URL = Config.HTML_URL + "taskStatistics.html";
    /** The page that draws the event counts. */
    public static final String EVENT_HTML_URL = Config.HTML_URL + "eventStatistics.html";
}
