package com.privorio.haotingche.event;

/**
 * 这是个传递地区数据的实体
 */

public class AreaEvent {
}
