/*
 * One page of parking coupons: each DataBean holds the coupon number, its state, the start and end
 * timestamps of its validity, the free length and the lot it applies to.
 */
package com.privorio.haotingche.bean;

/**
 * 我的停车券 (one page)
 */
public class MyticketBean extends PageBean<MyticketBean.DataBean> {
    public static class DataBean {
        private String couponnumber;
        /**
         * 0 = unused.
         */
        private int state;
        private long stratat;
        private long endat;
        /**
         * Free parking length in hours.
         */
        private String length;
        /**
         * The lot this coupon belongs to.
         */
        private ParkingBean parkings;

        public String getCouponnumber() {
            return couponnumber;
        }

        public int getState() {
            return state;
        }

        public long getStratat() {
            return stratat;
        }

        public long getEndat() {
            return endat;
        }

        public String getLength() {
            return length;
        }

        public ParkingBean getParkings() {
            return parkings;
        }
    }
}
