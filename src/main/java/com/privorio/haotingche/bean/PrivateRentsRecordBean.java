/*
 * Holds one page of private-space rental records. Each DataBean carries times, price, hours,
 * status, plate, lot name, space location and phone number. Every field is a primitive or a
 * String, which keeps DataBean serializable. Any field of another type must also be Serializable,
 * or putting the list into an Intent fails.
 */
package com.privorio.haotingche.bean;

import java.io.Serializable;

/**
 * 私有车位租赁记录 (one page)
 */
public class PrivateRentsRecordBean extends PageBean<PrivateRentsRecordBean.DataBean> {
    /**
     * Serializable because the list is passed to the detail screen in an Intent extra.
     */
    public static class DataBean implements Serializable {
        /**
         * Timestamps as TimeUtil.timedate reads them; 0 means none.
         */
        private long rental_time_start;
        private long rental_time_end;
        private long appointment;
        private long created_time;
        /**
         * price and hours stay as the server's text. Nothing here parses them, so a caller doing
         * arithmetic must parse them and handle bad text.
         */
        private String price;
        private String hours;
        /**
         * Raw status code. No values are defined in this class.
         */
        private int status;
        private String number_plate;
        private String parking_name;
        private String parkingSpaceLocation;
        private String mobile;

        public long getRental_time_start() {
            return rental_time_start;
        }

        public long getRental_time_end() {
            return rental_time_end;
        }

        public long getAppointment() {
            return appointment;
        }

        public long getCreated_time() {
            return created_time;
        }

        public String getPrice() {
            return price;
        }

        public String getHours() {
            return hours;
        }

        public int getStatus() {
            return status;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getParking_name() {
            return parking_name;
        }

        public String getParkingSpaceLocation() {
            return parkingSpaceLocation;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
