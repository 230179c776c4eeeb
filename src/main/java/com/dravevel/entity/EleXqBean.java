/*
 * Describes one attachment of an event, so a single list can hold both pictures and videos, told
 * apart by type.
 */
package com.dravevel.entity;

/**
 * One picture or video of an event.
 */
public class EleXqBean {
    /** 0 a picture, 1 a video. */
    private int type;
    /** Its address. */
    private String str;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getStr() { return str; }
    public void setStr(String str) { this.str = str; }
}
