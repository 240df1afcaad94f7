package com.privorio.haotingche.dao;

/**
 * 登录返回
 */
public class ReturnResponse {
    public int status_code;
    /**
     * Any JSON value parses here; LoginActivity casts it to String, so replies send a string.
     */
    public Object message;
    /**
     * Bearer token, stored under "user".
     */
    public String token;
    /**
     * Parking lot an administrator manages; 0 (also when absent) for everyone else.
     */
    public int pid;
}
