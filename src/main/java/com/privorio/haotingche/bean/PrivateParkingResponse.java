package com.privorio.haotingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场的出租车位 (one page)
 */
public class PrivateParkingResponse {
    private String next_page_url;
    private ParkingBean parking;
    private List<RentalsBean> rentals;

    public String getNext_page_url() {
        return next_page_url;
    }

    public ParkingBean getParking() {
        return parking;
    }

    public List<RentalsBean> getRentals() {
        return rentals;
    }

    public static class ParkingBean {
        private String location;
        private String longitude;
        private String latitude;

        public String getLocation() {
            return location;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }

    /**
     * Serializable because it is passed in an Intent extra ("rentals").
     */
    public static class RentalsBean implements Serializable {
        private int id;
        private String per_price;
        /**
         * Timestamps as TimeUtil.timedate reads them; 0 means none.
         */
        private long rental_time_start;
        private long rental_time_end;
        private String description;
        private String mobile;
        private ParkingSpacesBean parkingSpaces;

        public int getId() {
            return id;
        }

        public String getPer_price() {
            return per_price;
        }

        public long getRental_time_start() {
            return rental_time_start;
        }

        public long getRental_time_end() {
            return rental_time_end;
        }

        public String getDescription() {
            return description;
        }

        public String getMobile() {
            return mobile;
        }

        public ParkingSpacesBean getParkingSpaces() {
            return parkingSpaces;
        }
    }

    public static class ParkingSpacesBean implements Serializable {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
