package com.dravevel.activity.police.bean;

/**
 * 保存类请求的应答
 */
public class SaveReponse {
}
