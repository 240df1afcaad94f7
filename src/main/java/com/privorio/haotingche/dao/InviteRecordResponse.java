/*
 * Plain holder for one invite-record row: phone, time and status strings, set once through the
 * constructor.
 */
package com.privorio.haotingche.dao;

/**
 * 邀请记录
 */

public class InviteRecordResponse {
    public String phone;
    public String time;
    public String status;

    public InviteRecordResponse(String phone, String time, String status) {
        this.phone = phone;
        this.time = time;
        this.status = status;
    }
}
