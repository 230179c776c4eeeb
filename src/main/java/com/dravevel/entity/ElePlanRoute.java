/*
 * Holds the 今日任务路线 answer: the points in the order they are to be visited, each with its
 * coordinates as text and a status. Counting the points whose status is 3 shows how far along the
 * route the person is.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 今日任务路线的应答: the points of the user's tasks that day in visiting order.
 */
public class ElePlanRoute {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    /**
     * status is an int, so a point whose answer has no status reads as 0, which is not visited.
     */
    public static class DatasBean {
        private String name;
        private String latitude;
        private String longitude;
        /** 3 once the point is visited. */
        private int status;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLatitude() { return latitude; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public String getLongitude() { return longitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
