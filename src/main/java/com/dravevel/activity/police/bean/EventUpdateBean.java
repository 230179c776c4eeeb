package com.dravevel.activity.police.bean;

/**
 * 事件详细
 */
public class EventUpdateBean {
}
