package com.dravevel.entity;

/**
 * 未来任务列表的应答
 */
public class EleTaskFuture {
}
