/*
 * Read-only model of the WeChat order response: a status code, a DataBean carrying the values
 * needed to build a WeChat PayReq, and an OrderBean with the trade number of the created order. No
 * member of these classes assigns the fields, so every value comes from whatever fills the object
 * from the response, and a getter returns null or 0 for any key the response lacks.
 */
package com.privorio.haotingche.pay;

/**
 * 微信下单返回 (cached under "WeChat")
 */
public class WeChatBean {
    private int status_code;
    private DataBean data;
    private OrderBean order;

    public int getStatus_code() {
        return status_code;
    }

    public DataBean getData() {
        return data;
    }

    public OrderBean getOrder() {
        return order;
    }

    /**
     * The fields of the WeChat PayReq.
     */
    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Seconds since the epoch.
         */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * Kept as a long number of seconds, while the other request values are strings, so a
         * caller building the payment request must turn it into text itself.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }

    /**
     * Holds only the trade number of the order the server created for this payment.
     */
    public static class OrderBean {
        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}
