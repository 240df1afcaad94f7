package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 停车场的停车记录 (one page)
 */
public class ParkingRecordsBean {
    private int current_page;
    private int last_page;
    private String next_page_url;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Seconds since the epoch as text, or empty.
         */
        private String parking_time;
        private String leave;
        private String number_plate;
        private String parking_times;
        private String charges;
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
