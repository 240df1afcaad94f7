package com.privorio.haotingche.dao;

/**
 * 车辆信息 (also read from a cached UserInfoBean.CarsBean)
 */
public class CarInfoResponseBean {
    private int id;
    public String number_plate;

    public int getId() {
        return id;
    }

    public void setNumber_plate(String number_plate) {
        this.number_plate = number_plate;
    }
}
