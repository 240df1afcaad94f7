package com.privorio.haotingche.bean;

/**
 * 推送附加字段; key "1", "2" or "3" picks the screen to open.
 */
public class JPReceiverBean {
    private String key;

    public String getKey() {
        return key;
    }
}
