/*
 * Fee standard data: a list of entries, one per car type, each with an id, a price, a top price, a
 * free time and the car type. Only price, top price and free time have setters, so those three can
 * be changed on an entry in place, while id and car type stay as they were read. Price and top
 * price are doubles, while free time is a whole number.
 */
package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 收费标准
 */
public class FeeStandardBean {
    private List<ParkingslistBean> parkingslist;

    public List<ParkingslistBean> getParkingslist() {
        return parkingslist;
    }

    public static class ParkingslistBean {
        private String id;
        private double price;
        private double top_price;
        private int free_time;
        private int car_type;

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getTop_price() {
            return top_price;
        }

        public void setTop_price(double top_price) {
            this.top_price = top_price;
        }

        public int getFree_time() {
            return free_time;
        }

        public void setFree_time(int free_time) {
            this.free_time = free_time;
        }

        public int getCar_type() {
            return car_type;
        }
    }
}
