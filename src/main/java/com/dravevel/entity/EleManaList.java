/*
 * Mirrors the event-list answer: a datas list of entries, each one event's summary as plain fields
 * with getters and setters.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 事件列表的应答
 */
public class EleManaList {
    /**
     * Reads null when the answer has no datas key, so callers must check before iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    /**
     * Holds one event's summary; id is an int, while walkId is text.
     */
    public static class DatasBean {
        private int id;
        private String eventName;
        /** The reporter's person id. */
        private String walkId;
        private String eventLocation;
        private String eventTime;
        /** 0 waits to be assigned, -1 being handled, 1 handled. */
        private int status;
        /** The photos' addresses, separated by commas. */
        private String eventAccessory;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getEventName() { return eventName; }
        public void setEventName(String eventName) { this.eventName = eventName; }
        /**
         * walkId is text even though id is an int, so compare it as a string.
         */
        public String getWalkId() { return walkId; }
        public void setWalkId(String walkId) { this.walkId = walkId; }
        public String getEventLocation() { return eventLocation; }
        public void setEventLocation(String eventLocation) { this.eventLocation = eventLocation; }
        public String getEventTime() { return eventTime; }
        public void setEventTime(String eventTime) { this.eventTime = eventTime; }
        /**
         * Reads 0 when the status was never set, the same as waiting to be assigned.
         */
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getEventAccessory() { return eventAccessory; }
        public void setEventAccessory(String eventAccessory) { this.eventAccessory = eventAccessory; }
    }
}
