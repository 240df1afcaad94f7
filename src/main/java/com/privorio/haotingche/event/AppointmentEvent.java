/*
 * Carries an int type code, with SESSION_TIMEOUT (0) as the one named code.
 */
package com.privorio.haotingche.event;

public class AppointmentEvent {

    //session过期
    public static int SESSION_TIMEOUT = 0;
    private int type;

    public AppointmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
