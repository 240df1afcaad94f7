/*
 * Bundles parking details: spot number op_id, a long park_time, a type string, an int state and
 * park_flag; the constructor takes state and park_flag first.
 */
package com.privorio.haotingche.event;

/**
 * 停放时传递的时间
 */

public class EventTimes {

    //车位编号
    public int op_id;
    public long park_time;
    //车位类型判断
    public String type;
    public int state;
    public boolean park_flag;

    public EventTimes(int state, boolean park_flag, int op_id, long park_time, String type) {
        this.state = state;
        this.park_flag = park_flag;
        this.op_id = op_id;
        this.park_time = park_time;
        this.type = type;
    }
}
