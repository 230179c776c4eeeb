package com.dravevel.activity.outpolice.bean;

/**
 * 预案列表的应答
 */
public class OutToatalBean {
}
