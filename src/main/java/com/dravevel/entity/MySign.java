package com.dravevel.entity;

/**
 * 位置签到的应答
 */
public class MySign {
}
