package com.dravevel.activity.advice;

/**
 * 投诉查询列表的应答
 */
public class AdviceList {
}
