package com.dravevel.activity.ele.bean;

/**
 * Posted on EventBus once a task is reported done, so the patrol screen reloads its tasks and
 * statistics.
 */
public class TaskUpEty {
}
