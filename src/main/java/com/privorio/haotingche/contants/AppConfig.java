/*
 * Holds app-wide constants; so far only the message shown to users when a connection fails.
 */
package com.privorio.haotingche.contants;

public class AppConfig {
    /** 连接失败、超时时给用户的提示 */
    public static final String CONNECTTIMEOUT = "连接超时，请稍后重试";
}
