/*
 * Wraps one PrivateOppointmentBean in a public field; the constructor stores whatever reference it
 * gets, null included.
 */
package com.privorio.haotingche.event;

import com.privorio.haotingche.bean.PrivateOppointmentBean;

/**
 * 描述：预约停车位返回的信息
 */

public class EventParkOppointment {

    public PrivateOppointmentBean parkOppointmentResponse;

    public EventParkOppointment(PrivateOppointmentBean parkOppointmentResponse) {
        this.parkOppointmentResponse = parkOppointmentResponse;
    }
}
