/*
 * Carries three public strings, name, number and im, stored in constructor order.
 */
package com.privorio.haotingche.event;

public class EventYhCar {
    public String name;
    public String number;
    public String im;

    public EventYhCar(String name, String number,String im) {
        this.name = name;
        this.number = number;
        this.im = im;
    }
}
