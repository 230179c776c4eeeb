/*
 * Holds one message as the fields of a parsed answer, with plain getters and setters and no
 * checks.
 */
package com.dravevel.activity.police.bean;

/**
 * 指挥中心的一条消息: type 1 text, 2 voice (content is then the recording's address, duration its
 * seconds)
 */
public class ChatListEnty {
    private String username;
    private String type;
    private String content;
    /**
     * An int, so it reads 0 whenever it was never set.
     */
    private int duration;
    /**
     * Kept as the text the answer gives; nothing here parses it into a time.
     */
    private String createtime;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
}
