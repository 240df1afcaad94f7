/*
 * Holds an AMap table identifier string and a list code of 1.
 */
package com.privorio.haotingche.contants;

public class ParkContant {

    public static final String TableID = "YOUR_AMAP_TABLE_ID";
    public static final int PARKLIST = 1;
}
