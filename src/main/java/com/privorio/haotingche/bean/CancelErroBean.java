/*
 * Holds the message field read from an error response body.
 */
package com.privorio.haotingche.bean;

/**
 * 错误信息 (422/500 error body)
 */
public class CancelErroBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
