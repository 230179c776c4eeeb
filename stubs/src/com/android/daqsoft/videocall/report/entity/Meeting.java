// Stand-in for the video-call module's meeting: what a meeting dialog shows and the call service is handed.
package com.android.daqsoft.videocall.report.entity;

public class Meeting {
    private String id;
    private String name;
    private String hostName;
    private String agoraType;
    private String operation;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getAgoraType() { return agoraType; }
    public void setAgoraType(String agoraType) { this.agoraType = agoraType; }
    public String getOperation() { return operation; }
    public void setOperation(String operation) { this.operation = operation; }
}
