/*
 * Carries one alarm's details from the answer to the screen as plain fields with getters and
 * setters.
 */
package com.dravevel.activity.police.bean;

/**
 * 事件详细: an alarm, its video and whether its live stream is on (streaming 1)
 */
public class EventUpdateBean {
    private String telephone;
    private String address;
    private String reportdate;
    /**
     * The recorded video's address as text; it reads null when never set.
     */
    private String videourl;
    /**
     * An int, so a value that was never set reads 0, not the 1 that means on.
     */
    private int streaming;

    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getReportdate() { return reportdate; }
    public void setReportdate(String reportdate) { this.reportdate = reportdate; }
    public String getVideourl() { return videourl; }
    public void setVideourl(String videourl) { this.videourl = videourl; }
    public int getStreaming() { return streaming; }
    public void setStreaming(int streaming) { this.streaming = streaming; }
}
