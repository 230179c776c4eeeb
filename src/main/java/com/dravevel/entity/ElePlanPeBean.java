/*
 * Holds one page of the three 今日 lists (getTodayTaskList, getTodayRouteList and
 * getTodayUnFinishList), which all share this shape. Each of those requests asks for ten rows,
 * while num counts every row of the day, so comparing the rows loaded so far with num shows
 * whether more pages remain. Which fields a row uses depends on the list: person rows use name,
 * department, duty, headImg and taskInfo, and route rows use routeName, routePointName, taskId and
 * the person's name.
 */
package com.dravevel.entity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 今日计划巡检人员、任务、未完成任务的应答: one page of rows and num, the count of all rows.
 */
public class ElePlanPeBean {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * num is the total across all pages, not the size of list; it stays 0 when the answer
         * leaves it out.
         */
        private int num;
        private List<ListBean> list;

        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /** A person (with their routes in taskInfo) or a route (with its person). */
        public static class ListBean {
            private String name;
            private String department;
            private String duty;
            private String headImg;
            /**
             * Holds one TaskInfoBean per route of the person, each with the route's name and its
             * chain of points.
             */
            private List<TaskInfoBean> taskInfo;
            private String routeName;
            /** The route's points in visiting order, joined by "→". */
            private String routePointName;
            /** A task of the route: the first of its points not yet visited. */
            private int taskId;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getDepartment() { return department; }
            public void setDepartment(String department) { this.department = department; }
            public String getDuty() { return duty; }
            public void setDuty(String duty) { this.duty = duty; }
            public String getHeadImg() { return headImg; }
            public void setHeadImg(String headImg) { this.headImg = headImg; }
            public List<TaskInfoBean> getTaskInfo() { return taskInfo; }
            public void setTaskInfo(List<TaskInfoBean> taskInfo) { this.taskInfo = taskInfo; }
            public String getRouteName() { return routeName; }
            public void setRouteName(String routeName) { this.routeName = routeName; }
            public String getRoutePointName() { return routePointName; }
            public void setRoutePointName(String routePointName) { this.routePointName = routePointName; }
            public int getTaskId() { return taskId; }
            public void setTaskId(int taskId) { this.taskId = taskId; }

            /** The row as JSON, as the detail screen reads it back. */
            @Override
            public String toString() {
                // fastjson serializes through the getters, so a field added without a getter is
                // missing from this text and from what the detail screen reads back.
                return JSONObject.toJSONString(this);
            }

            public static class TaskInfoBean {
                private String routeName;
                private String routePointName;

                public String getRouteName() { return routeName; }
                public void setRouteName(String routeName) { this.routeName = routeName; }
                public String getRoutePointName() { return routePointName; }
                public void setRoutePointName(String routePointName) { this.routePointName = routePointName; }
            }
        }
    }
}
