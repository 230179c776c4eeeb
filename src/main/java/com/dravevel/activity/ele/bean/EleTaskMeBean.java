package com.dravevel.activity.ele.bean;

/**
 * 活动轨迹的应答
 */
public class EleTaskMeBean {
}
