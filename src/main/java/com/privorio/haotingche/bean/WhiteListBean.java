/*
 * Holds one page of whitelist entries. Each DataBean has an id, a plate in carpai, and start and
 * end dates as text. The plate and both dates have setters, so an entry can be edited in place;
 * the id has no setter.
 */
package com.privorio.haotingche.bean;

/**
 * 白名单 (one page)
 */
public class WhiteListBean extends PageBean<WhiteListBean.DataBean> {
    public static class DataBean {
        private String id;
        private String carpai;
        /**
         * "yyyy-MM-dd HH:mm:ss.S"
         */
        private String startDate;
        /**
         * Text, like startDate. Nothing here parses it or checks that it falls after startDate.
         */
        private String endDate;

        public String getId() {
            return id;
        }

        public String getCarpai() {
            return carpai;
        }

        public void setCarpai(String carpai) {
            this.carpai = carpai;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }
    }
}
