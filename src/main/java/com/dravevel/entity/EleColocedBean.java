/*
 * Mirrors the event-detail answer: a datas list whose entries carry the report's fields and then
 * the assignment and handling fields, each a plain string or int with a getter and a setter.
 */
package com.dravevel.entity;

import java.util.List;

/**
 * 事件详情的应答: the event as reported, assigned and handled.
 */
public class EleColocedBean {
    /**
     * A list even though it describes one event, so readers must pick an entry and check first for
     * null or an empty list.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() { return datas; }
    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    /**
     * One entry of datas; any field the answer omits reads null, or 0 for status.
     */
    public static class DatasBean {
        /** 0 waits to be assigned, -1 being handled, 1 handled. */
        private int status;
        private String eventName;
        private String eventContent;
        private String typeName;
        private String eventLocation;
        /**
         * The phone number is kept as text, so leading zeros and symbols survive.
         */
        private String eventPhone;
        private String eventTime;
        private String eventPersonName;
        /** The photos' addresses, separated by commas. */
        private String eventAccessory;
        private String eventVideo;
        private String handleName;
        /**
         * Text as the answer gives it; comparing it with handleTime needs parsing that is not done
         * here.
         */
        private String handleTimeDeadline;
        private String taskName;
        /**
         * Text, like the other times here; none of them is parsed.
         */
        private String handleTime;
        private String eventResult;
        /**
         * Kept as one string; nothing in this class splits it.
         */
        private String dealwithPicture;
        private String dealwithVideo;

        /**
         * Since status is an int, a status that was never set reads 0, the same as waiting to be
         * assigned.
         */
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getEventName() { return eventName; }
        public void setEventName(String eventName) { this.eventName = eventName; }
        public String getEventContent() { return eventContent; }
        public void setEventContent(String eventContent) { this.eventContent = eventContent; }
        public String getTypeName() { return typeName; }
        public void setTypeName(String typeName) { this.typeName = typeName; }
        public String getEventLocation() { return eventLocation; }
        public void setEventLocation(String eventLocation) { this.eventLocation = eventLocation; }
        public String getEventPhone() { return eventPhone; }
        public void setEventPhone(String eventPhone) { this.eventPhone = eventPhone; }
        public String getEventTime() { return eventTime; }
        public void setEventTime(String eventTime) { this.eventTime = eventTime; }
        public String getEventPersonName() { return eventPersonName; }
        public void setEventPersonName(String eventPersonName) { this.eventPersonName = eventPersonName; }
        public String getEventAccessory() { return eventAccessory; }
        public void setEventAccessory(String eventAccessory) { this.eventAccessory = eventAccessory; }
        public String getEventVideo() { return eventVideo; }
        public void setEventVideo(String eventVideo) { this.eventVideo = eventVideo; }
        public String getHandleName() { return handleName; }
        public void setHandleName(String handleName) { this.handleName = handleName; }
        public String getHandleTimeDeadline() { return handleTimeDeadline; }
        public void setHandleTimeDeadline(String handleTimeDeadline) { this.handleTimeDeadline = handleTimeDeadline; }
        public String getTaskName() { return taskName; }
        public void setTaskName(String taskName) { this.taskName = taskName; }
        public String getHandleTime() { return handleTime; }
        public void setHandleTime(String handleTime) { this.handleTime = handleTime; }
        public String getEventResult() { return eventResult; }
        public void setEventResult(String eventResult) { this.eventResult = eventResult; }
        public String getDealwithPicture() { return dealwithPicture; }
        public void setDealwithPicture(String dealwithPicture) { this.dealwithPicture = dealwithPicture; }
        public String getDealwithVideo() { return dealwithVideo; }
        public void setDealwithVideo(String dealwithVideo) { this.dealwithVideo = dealwithVideo; }
    }
}
