package com.privorio.haotingche.bean;

import java.io.Serializable;

/**
 * 停车记录 (one page)
 */
public class ParkRecordBean extends PageBean<ParkRecordBean.DataBean> {
    /**
     * Serializable because the list is passed to the detail screen in an Intent extra.
     */
    public static class DataBean implements Serializable {
        private ParkingBean parking;
        /**
         * 停车用时, in minutes.
         */
        private int parking_times;
        private String charges;
        private String number_plate;
        /**
         * Timestamps as TimeUtil.timedate reads them; 0 means none.
         */
        private long appointment;
        private long parking_time;
        private long leave;
        private int status;

        public ParkingBean getParking() {
            return parking;
        }

        public int getParking_times() {
            return parking_times;
        }

        public String getCharges() {
            return charges;
        }

        public String getNumber_plate() {
            return number_plate;
        }

        public long getAppointment() {
            return appointment;
        }

        public long getParking_time() {
            return parking_time;
        }

        public long getLeave() {
            return leave;
        }

        public int getStatus() {
            return status;
        }
    }
}
