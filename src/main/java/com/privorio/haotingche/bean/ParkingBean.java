package com.privorio.haotingche.bean;

import java.io.Serializable;

/**
 * 停车场 (name, location), nested in rentals, coupons, parking records and bookings; Serializable because
 * those travel in Intent extras.
 */
public class ParkingBean implements Serializable {
    private String name;
    private String location;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
