/*
 * Holds the 未来任务 answer of getTaskFuture, with one DatasBean per pending task naming its point and
 * when it is planned.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 未来任务列表的应答
 */
public class EleTaskFuture {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    public static class DatasBean {
        /**
         * An int, the same type finishTask takes, so a row's id can be reported as done without
         * conversion.
         */
        private int taskId;
        private String pointName;
        /** yyyy-MM-dd HH:mm */
        private String planTime;

        public int getTaskId() { return taskId; }
        public void setTaskId(int taskId) { this.taskId = taskId; }
        public String getPointName() { return pointName; }
        public void setPointName(String pointName) { this.pointName = pointName; }
        public String getPlanTime() { return planTime; }
        public void setPlanTime(String planTime) { this.planTime = planTime; }
    }
}
