/*
 * Holds the result of booking a private space: the rental's id, the car's plate and the parking
 * lot. Any part missing from the reply stays null, and the rental id is 0 when absent.
 */
package com.privorio.haotingche.bean;

/**
 * 私有车位预约结果
 */
public class PrivateOppointmentBean {
    private RentalBean rental;
    private CarsBean cars;
    private ParkingBean parking;

    public RentalBean getRental() {
        return rental;
    }

    public CarsBean getCars() {
        return cars;
    }

    public ParkingBean getParking() {
        return parking;
    }

    public static class RentalBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class CarsBean {
        private String number_plate;

        public String getNumber_plate() {
            return number_plate;
        }
    }
}
