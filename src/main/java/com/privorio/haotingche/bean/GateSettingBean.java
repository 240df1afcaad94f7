/*
 * Gate settings: a list of barrier entries, each with a description, a type, a name and an id. The
 * entries are read-only through getters, and btype decides whether a gate is an entrance or an
 * exit.
 */
package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 道闸设置
 */
public class GateSettingBean {
    private List<ParkingslistBean> parkingslist;

    public List<ParkingslistBean> getParkingslist() {
        return parkingslist;
    }

    public static class ParkingslistBean {
        private String bdescription;
        /**
         * 1 = entrance, anything else = exit.
         */
        private int btype;
        private String bname;
        private String bid;

        public String getBdescription() {
            return bdescription;
        }

        public int getBtype() {
            return btype;
        }

        public String getBname() {
            return bname;
        }

        public String getBid() {
            return bid;
        }
    }
}
