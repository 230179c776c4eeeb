package com.dravevel.activity.advice;

/**
 * 投诉数量统计的应答
 */
public class TopNum {
}
