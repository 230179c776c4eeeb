/*
 * Holds one message of a channel: its id, title, content, publish time as text, and whether the
 * user has read it. It is Serializable, so a whole message can be passed to another screen in an
 * Intent.
 */
package com.dravevel.entity;

import java.io.Serializable;

/**
 * A message of a channel.
 */
public class Message implements Serializable {
    private int id;
    private String title;
    private String content;
    private String publishTime;
    /**
     * Starts false, so a message whose answer lacks this field counts as unread.
     */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
