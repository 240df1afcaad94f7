/*
 * Holds the result of booking a space in a parking lot: its id, the rid text and the plate on the
 * booked space. Missing parts stay null, and id is 0 when absent.
 */
package com.privorio.haotingche.dao;

/**
 * 停车场预约结果
 */
public class ParkOppointmentResponse {
    private int id;
    private String rid;
    private ParkingSpaceBean parking_space;

    public int getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public ParkingSpaceBean getParking_space() {
        return parking_space;
    }

    public static class ParkingSpaceBean {
        private String number_plate;

        public String getNumber_plate() {
            return number_plate;
        }
    }
}
