package com.privorio.haotingche.bean;

/**
 * 取消预约结果; a null location means no fixed space was assigned.
 */
public class CancelOppointmentBean {
    private String location;
    private double price;

    public String getLocation() {
        return location;
    }

    public double getPrice() {
        return price;
    }
}
