package com.dravevel.activity.outpolice.bean;

/**
 * 预案状态的应答
 */
public class OutToatal {
}
