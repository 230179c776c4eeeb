package com.dravevel.activity.ele.bean;

import java.util.List;

/**
 * 今日计划轨迹的应答: the points of today's tasks in visiting order.
 */
public class ElePlanEty {
    private int code;
    private List<DatasBean> datas;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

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
