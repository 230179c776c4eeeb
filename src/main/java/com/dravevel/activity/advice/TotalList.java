package com.dravevel.activity.advice;

/**
 * 投诉统计的应答
 */
public class TotalList {
}
