/*
 * Holds the list of parking spaces the user has published. Each RentalsBean row carries two
 * integer ids, a status, a price, the rental start and end, a description, the space location, a
 * contact number, the hours and the parking lot it belongs to.
 */
package com.privorio.haotingche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我发布的车位
 */
public class MyCarPositionBean {
    private List<RentalsBean> rentals;

    public List<RentalsBean> getRentals() {
        return rentals;
    }

    /**
     * Serializable because it is passed in an Intent extra ("rentalsBean").
     */
    public static class RentalsBean implements Serializable {
        private int id;
        private int rid;
        private int status;
        /**
         * Price and hours are strings, so any arithmetic on them needs parsing first.
         */
        private String per_price;
        /**
         * Timestamps as TimeUtil.timedate reads them; 0 means none.
         */
        private long rental_time_start;
        private long rental_time_end;
        private String description;
        private String parkingSpaceLocation;
        private String mobile;
        private String hours;
        /**
         * ParkingBean also implements Serializable, which a RentalsBean needs in order to go into
         * an Intent extra whole.
         */
        private ParkingBean parkings;

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public int getStatus() {
            return status;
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

        public String getParkingSpaceLocation() {
            return parkingSpaceLocation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHours() {
            return hours;
        }

        public ParkingBean getParkings() {
            return parkings;
        }
    }
}
