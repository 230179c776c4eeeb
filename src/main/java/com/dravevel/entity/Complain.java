/*
 * Carries one complaint record between screens as a Parcelable: list fragments receive a list of
 * them in their arguments, and a single one is put in a Bundle for the detail screen. The Parcel
 * constructor and writeToParcel must keep the same field order, because Parcel values are read
 * back by position with no names.
 */
package com.dravevel.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Complain implements Parcelable {
    /**
     * Server id; ComplainListFragment sends it as a string in the read-status request and passes
     * it to ComplainActivity.refreshData.
     */
    private int id;
    private String type;
    private String from;
    private String createTime;
	private String beComplaint;// 被投诉机构
	private String sex;// 用户性别
	private String proof;// 凭证
	private String complaintTitle;

    public String getBeComplaint() {
        return beComplaint;
    }

    public void setBeComplaint(String beComplaint) {
        this.beComplaint = beComplaint;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProof() {
        return proof;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public String getComplaintTitle() {
        return complaintTitle;
    }

    public void setComplaintTitle(String complaintTitle) {
        this.complaintTitle = complaintTitle;
    }

    private String content;
    private String handleContent;
    private String complaintphone;
    private String complaintsname;
    /**
     * Handling state: ComplainListFragment shows records with 0 on its second page and 1 on its
     * third; any other value appears only on the first page.
     */
    private int isHandle;
    /**
     * Read flag; 0 makes ComplainListFragment send a read-status update when the record is opened.
     */
    private int read;

    public Complain() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; ints and strings are
     * positional, so reordering or adding a field on only one side shifts every later value.
     */
    protected Complain(Parcel in) {
        id = in.readInt();
        type = in.readString();
        from = in.readString();
        createTime = in.readString();
        content = in.readString();
        handleContent = in.readString();
        complaintphone = in.readString();
        complaintsname = in.readString();
        isHandle = in.readInt();
        read = in.readInt();
        beComplaint = in.readString();
        sex = in.readString();
        proof = in.readString();
        complaintTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(from);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeString(handleContent);
        dest.writeString(complaintphone);
        dest.writeString(complaintsname);
        dest.writeInt(isHandle);
        dest.writeInt(read);
        dest.writeString(beComplaint);
        dest.writeString(sex);
        dest.writeString(proof);
        dest.writeString(complaintTitle);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Required by the Parcelable contract; the framework calls it when getParcelable or
     * getParcelableArrayList rebuilds records from a Bundle.
     */
    public static final Creator<Complain> CREATOR = new Creator<Complain>() {
        @Override
        public Complain createFromParcel(Parcel in) {
            return new Complain(in);
        }

        @Override
        public Complain[] newArray(int size) {
            return new Complain[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComplaintphone() {
        return complaintphone;
    }

    public void setComplaintphone(String complaintphone) {
        this.complaintphone = complaintphone;
    }

    public String getComplaintsname() {
        return complaintsname;
    }

    public void setComplaintsname(String complaintsname) {
        this.complaintsname = complaintsname;
    }

    public int getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(int isHandle) {
        this.isHandle = isHandle;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    @Override
    public String toString() {
        // Prints only the fields up to read; beComplaint, sex, proof and complaintTitle are left
        // out.
        return "Complain{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", createTime='" + createTime + '\'' +
                ", content='" + content + '\'' +
                ", handleContent='" + handleContent + '\'' +
                ", complaintphone='" + complaintphone + '\'' +
                ", complaintsname='" + complaintsname + '\'' +
                ", isHandle=" + isHandle +
                ", read=" + read +
                '}';
    }
}
