package com.dravevel.activity.advice;

/**
 * 投诉详情的应答
 */
public class AdviceQuery {
}
