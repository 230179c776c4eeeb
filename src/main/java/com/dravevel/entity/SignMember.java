/*
 * Holds one person who can be picked, with their id, name, avatar address and whether they are
 * checked. It is Parcelable so a list of them can pass between screens in an Intent.
 */
package com.dravevel.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person who can be chosen in ChooseSignInMemberActivity.
 */
public class SignMember implements Parcelable {
    private int id;
    private String name;
    private String headImg;
    private boolean checked;

    public SignMember() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one order changes, the
     * other must change with it, or every field after the change is read wrongly.
     */
    protected SignMember(Parcel in) {
        id = in.readInt();
        name = in.readString();
        headImg = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(headImg);
        // The flag is written as a byte, 1 or 0, and the reader takes any nonzero byte as checked.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object from a Parcel.
     */
    public static final Creator<SignMember> CREATOR = new Creator<SignMember>() {
        @Override
        public SignMember createFromParcel(Parcel in) {
            return new SignMember(in);
        }

        @Override
        public SignMember[] newArray(int size) {
            return new SignMember[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
