/*
 * Adds a result code to ElePlanRoute; ElePre draws the plan only when the code is 0 and datas is
 * non-empty.
 */
package com.dravevel.activity.ele.bean;

import com.dravevel.entity.ElePlanRoute;

/**
 * 今日计划轨迹的应答: the points of today's tasks in visiting order, with the answer's code.
 */
public class ElePlanEty extends ElePlanRoute {
    private int code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
}
