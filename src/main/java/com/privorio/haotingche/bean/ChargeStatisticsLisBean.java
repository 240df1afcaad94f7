package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 收费统计 (one page)
 */
public class ChargeStatisticsLisBean {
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
        /**
         * "微信", "-1" (app) or a collector's name.
         */
        private String shoufeiyuan;
        private String number;
        private String endtime;
        private String money;

        public String getShoufeiyuan() {
            return shoufeiyuan;
        }

        public String getNumber() {
            return number;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getMoney() {
            return money;
        }
    }
}
