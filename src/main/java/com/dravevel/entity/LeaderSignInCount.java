/*
 * Pairs a person's id and name with how many times they signed in, making one row of a leader's
 * count list; it is Serializable so a row can travel in an Intent or Bundle.
 */
package com.dravevel.entity;

import java.io.Serializable;

/**
 * One person's sign-in count in a leader's list.
 */
public class LeaderSignInCount implements Serializable {
    private String personId;
    private String name;
    private int num;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
