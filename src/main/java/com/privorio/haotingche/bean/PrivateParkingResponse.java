/*
 * Holds one page of a parking lot's rentable spaces: the lot's location and text coordinates, the
 * rental records and the next page's URL. It pages by next_page_url instead of extending PageBean.
 * Each RentalsBean adds its space to the inherited rental record.
 */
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
     * The same rental record as MyCarPositionBean's, with its space; Serializable (Intent extra "rentals").
     */
    public static class RentalsBean extends MyCarPositionBean.RentalsBean {
        private ParkingSpacesBean parkingSpaces;

        public ParkingSpacesBean getParkingSpaces() {
            return parkingSpaces;
        }
    }

    /**
     * Must stay Serializable. RentalsBean holds one in a field and goes into an Intent extra, and
     * Java serialization throws NotSerializableException on any field value that is not
     * serializable.
     */
    public static class ParkingSpacesBean implements Serializable {
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
