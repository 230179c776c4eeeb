package com.dravevel.slm;

/**
 * 首页数据的应答
 */
public class SlmIndex {
}
