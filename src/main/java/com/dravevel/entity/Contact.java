/*
 * Holds a contact as three mutable strings. ContactAdapter reads the first character of namePinyin
 * for its group letter, so a list of these should be sorted by it.
 */
package com.dravevel.entity;

/**
 * A person of the scenic area in the contacts, with the pinyin of the name that sorts it.
 */
public class Contact {
    private String name;
    private String phone;
    private String namePinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }
}
