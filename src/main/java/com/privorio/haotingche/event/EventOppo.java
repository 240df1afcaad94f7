/*
 * Pairs a boolean oppo_flag with an int park_id, both public and mutable.
 */
package com.privorio.haotingche.event;

public class EventOppo {

    public boolean oppo_flag;
    public int park_id;

    public EventOppo(boolean oppo_flag, int park_id) {
        this.oppo_flag = oppo_flag;
        this.park_id = park_id;
    }

}
