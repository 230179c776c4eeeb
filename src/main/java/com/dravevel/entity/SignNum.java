package com.dravevel.entity;

/**
 * 活跃度信息的应答
 */
public class SignNum {
}
