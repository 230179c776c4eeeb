/*
 * Holds one upload answer; callers must split fileUrl on commas themselves, since nothing here
 * does.
 */
package com.dravevel.activity.police.bean;

/**
 * 文件上传的应答: the address of the stored file (of each, separated by commas).
 */
public class UpImgEntity {
    private String fileUrl;

    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
}
