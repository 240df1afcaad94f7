/*
 * Holds one public car_address string, assigned unchanged by the constructor.
 */
package com.privorio.haotingche.event;

public class EventCarMonth {

    public String car_address;

    public EventCarMonth(String car_address) {
        this.car_address = car_address;
    }
}
