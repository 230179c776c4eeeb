/*
 * Holds the 景区人员 answer as fastjson fills it: a list under datas, with one DatasBean for each
 * person who can take an event.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 景区人员的应答: whom an event can be assigned to.
 */
public class ElePersion {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    /**
     * id is an int, the same type as the handlerId that updateEventAssigned takes.
     */
    public static class DatasBean {
        private int id;
        private String name;
        private String phone;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
