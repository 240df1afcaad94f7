package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 白名单 (one page)
 */
public class WhiteListBean {
    private int current_page;
    private int last_page;
    private String next_page_url;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String carpai;
        /**
         * "yyyy-MM-dd HH:mm:ss.S"
         */
        private String startDate;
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
