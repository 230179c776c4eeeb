package com.dravevel.activity.ele.bean;

/**
 * 电力任务即时路线的应答
 */
public class ElePlanEty {
}
