package com.dravevel.activity.advice;

/**
 * 投诉图表的应答
 */
public class AdviceTu {
}
