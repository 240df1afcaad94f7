/*
 * One page of charge statistics: PageBean supplies the paging fields, and each DataBean row holds
 * the collector, number, end time and money, all as strings.
 */
package com.privorio.haotingche.bean;

/**
 * 收费统计 (one page)
 */
public class ChargeStatisticsLisBean extends PageBean<ChargeStatisticsLisBean.DataBean> {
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
