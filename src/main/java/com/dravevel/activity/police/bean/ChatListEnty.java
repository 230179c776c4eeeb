package com.dravevel.activity.police.bean;

/**
 * 指挥中心的一条消息
 */
public class ChatListEnty {
}
