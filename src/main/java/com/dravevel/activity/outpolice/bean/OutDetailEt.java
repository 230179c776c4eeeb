package com.dravevel.activity.outpolice.bean;

/**
 * 预案详情的应答
 */
public class OutDetailEt {
}
