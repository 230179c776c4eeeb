package com.dravevel.activity.police.bean;

/**
 * 一条报警
 */
public class PoliceListBean {
}
