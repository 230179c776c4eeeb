package com.dravevel.activity.advice;

/**
 * 投诉办理的应答
 */
public class AdviceUp {
}
