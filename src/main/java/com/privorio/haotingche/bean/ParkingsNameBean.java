/*
 * Carries a list of parking lots from a reply, each with its name and three space counts as ints.
 * Nothing here checks that the remaining and unavailable counts fit within parking_spaces. If the
 * reply has no list, parkingslist stays null.
 */
package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 停车场名称与车位数
 */
public class ParkingsNameBean {
    private List<ParkingslistBean> parkingslist;

    public List<ParkingslistBean> getParkingslist() {
        return parkingslist;
    }

    public static class ParkingslistBean {
        private String name;
        private int parking_spaces;
        private int remainder_parking_spaces;
        private int unavailable_parking_spaces;

        public String getName() {
            return name;
        }

        public int getParking_spaces() {
            return parking_spaces;
        }

        public int getRemainder_parking_spaces() {
            return remainder_parking_spaces;
        }

        public int getUnavailable_parking_spaces() {
            return unavailable_parking_spaces;
        }
    }
}
