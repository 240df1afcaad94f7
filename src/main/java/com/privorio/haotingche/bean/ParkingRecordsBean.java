/*
 * Models one page of a parking lot's parking records. PageBean supplies the paging, and each
 * record is a DataBean. Every field is private and has only a getter, so nothing here changes a
 * record once it is filled.
 */
package com.privorio.haotingche.bean;

/**
 * 停车场的停车记录 (one page)
 */
public class ParkingRecordsBean extends PageBean<ParkingRecordsBean.DataBean> {
    public static class DataBean {
        /**
         * Seconds since the epoch as text, or empty.
         */
        private String parking_time;
        private String leave;
        private String number_plate;
        /**
         * Kept as text, like parking_time. This class parses none of its text fields, so a caller
         * doing arithmetic must convert them first.
         */
        private String parking_times;
        private String charges;
        /**
         * Kept as a raw int. No codes are defined in this class.
         */
        private int status;

        public String getParking_time() {
            return parking_time;
        }

        public String getLeave() {
            return leave;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public String getParking_times() {
            return parking_times;
        }

        public String getCharges() {
            return charges;
        }

        public int getStatus() {
            return status;
        }
    }
}
