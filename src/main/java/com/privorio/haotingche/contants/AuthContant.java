/*
 * Integer codes naming request kinds, split into a parking-management group and a general group.
 * Across both groups every value from 1 to 53 appears exactly once, plus 60, so no two constants
 * collide and any of them can serve as a distinct switch case.
 */
package com.privorio.haotingche.contants;

public class AuthContant {
    /**
     * Parking-management group: 38 to 53 except 41, which belongs to ROADGATE in the general
     * group.
     */
    public final static int PARKINGSNAME = 38;
    public final static int PARKINGSCHEWEI = 39;
    public final static int WHITELIST = 40;
    public final static int PARKINGPRICE = 42;
    public final static int PARKINGSWHITE = 43;
    public final static int DELETEWHITE = 44;
    public final static int UPDATEPARKINGSPRICE = 45;
    public final static int PARKINGSRESALL = 46;
    public final static int PARKINGSSHOUFEIALL = 47;
    public final static int PARKINGSSHOUFEI = 48;
    public final static int UPDATEPARKINGSWHITE = 49;
    public final static int INSERWHITE = 50;
    public final static int PARKINGSDZ = 51;
    public final static int PARKINGSCAR = 52;
    public final static int PARKINGPICE = 53;

    /**
     * General group, listed mostly alphabetically rather than by value; its entries cover every
     * value from 1 to 37, plus 41 and 60.
     */
    public final static int ADD_CARD = 14;
    public final static int BANNER = 34;
    public final static int BLUE_STATUS = 35;
    public final static int CANCEL_OPPOINTMENT = 9;
    public final static int CANCEL_RENT = 27;
    public final static int CASH_WITHDRAWAL = 37;
    public final static int CHANGE_USER = 18;
    public final static int CHOOSE_PARKING = 28;
    public final static int DELETE_CAR = 24;
    public final static int DELETE_CARD = 16;
    public final static int DETAIL = 17;
    public final static int EDIT_RENTS = 31;
    public final static int FEEDBACK = 23;
    public final static int GET_CARD = 15;
    public final static int LOAD_DATA = 22;
    public final static int LOCK_NUMBER = 32;
    public final static int LOGIN = 2;
    public final static int MY_PUBLIC_CAR = 26;
    public final static int MY_TICKET = 36;
    public final static int OPPOINTMENT_INFO = 11;
    public final static int PARKING = 6;
    public final static int PARKING_AMAP = 5;
    public final static int PARKING_LOADMORE = 7;
    public final static int PARK_OPPOINTMENT = 8;
    public final static int PARK_RECORD = 12;
    public final static int PARK_SPACE = 10;
    public final static int PRIVATE_OPPOINTMENT = 29;
    public final static int PRIVATE_RENTS = 30;
    public final static int PUBLIC_CAR = 25;
    public final static int REQUEST_COMMON_EDIT = 21;
    public final static int SEARCH = 33;
    public final static int SMS = 1;
    public final static int UPDATE_DATA = 20;
    public final static int UPDATE_IM = 19;
    public final static int USER = 4;
    public final static int USER_CARS = 3;
    public final static int WX = 13;
    public final static int ROADGATE = 41;
    /**
     * Lower-case and outside the 1 to 53 run; a new code taking 54 to 59 stays clear of it, while
     * reusing 60 would clash.
     */
    public final static int sms_code = 60;
}
