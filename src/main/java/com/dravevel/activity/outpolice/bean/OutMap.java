package com.dravevel.activity.outpolice.bean;

/**
 * 预案地理图与发生地的应答
 */
public class OutMap {
}
