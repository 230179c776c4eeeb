/*
 * Mirrors the nested shape of the answer, data and then list, for one day's events, with plain
 * getters and setters at each level.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 某日上报事件的应答: one page of the day's events and num, the count of all of them.
 */
public class EleClocted {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * Can be larger than list.size(), since list holds only one page.
         */
        private int num;
        /**
         * Reads null when the answer leaves it out, so callers must check before iterating.
         */
        private List<ListBean> list;

        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * One event as the day's list shows it, with fewer fields than EleColocedBean.DatasBean.
         */
        public static class ListBean {
            private int id;
            /** 0 waits to be assigned, -1 being handled, 1 handled. */
            private int status;
            private String eventName;
            /** The photos' addresses, separated by commas. */
            private String eventAccessory;
            private String eventLocation;
            /**
             * Kept as the answer's text; nothing here turns it into a date.
             */
            private String eventTime;
            /** Who reported it. */
            private String name;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            /**
             * Returns 0 both for an event that waits and for a status that was never set.
             */
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            public String getEventName() { return eventName; }
            public void setEventName(String eventName) { this.eventName = eventName; }
            public String getEventAccessory() { return eventAccessory; }
            public void setEventAccessory(String eventAccessory) { this.eventAccessory = eventAccessory; }
            public String getEventLocation() { return eventLocation; }
            public void setEventLocation(String eventLocation) { this.eventLocation = eventLocation; }
            public String getEventTime() { return eventTime; }
            public void setEventTime(String eventTime) { this.eventTime = eventTime; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
