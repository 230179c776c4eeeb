/*
 * Holds the 人员位置 answer of getElePersonLocation, with one DatasBean per person giving their name,
 * department, phone and last fix. Coordinates and time arrive as text, so a map or a time
 * comparison must parse them first.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 人员位置的应答: where each person's location upload last put them that day.
 */
public class ElePersonBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    /**
     * One person's last fix; any field the answer leaves out stays null.
     */
    public static class DatasBean {
        private String name;
        private String department;
        private String phone;
        /**
         * Latitude and longitude are strings, and a null or empty one cannot be parsed to a
         * double, so check both before parsing.
         */
        private String latitude;
        private String longitude;
        /** When the position was taken, yyyy-MM-dd HH:mm:ss. */
        private String time;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDepartment() { return department; }
        public void setDepartment(String department) { this.department = department; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getLatitude() { return latitude; }
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public String getLongitude() { return longitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
    }
}
