package com.dravevel.activity.police.bean;

/**
 * 图片上传的应答
 */
public class UpImgEntity {
}
