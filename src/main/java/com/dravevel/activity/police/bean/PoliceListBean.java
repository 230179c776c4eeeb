/*
 * Holds only the alarm's id, kept as text with a getter and a setter.
 */
package com.dravevel.activity.police.bean;

/**
 * 一条报警
 */
public class PoliceListBean {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
