package com.privorio.haotingche.event;

//发送通知。
public class NotificationEvent {
}
