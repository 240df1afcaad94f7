package com.privorio.haotingche.event;

//初次登陆app后极光服务器等待事件。
public class JiGuangNotificationEvent {
}
