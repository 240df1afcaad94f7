/*
 * One page of fund detail rows: PageBean supplies paging, and each DataBean holds the subject,
 * update time and amount as strings, plus integer type and status codes.
 */
package com.privorio.haotingche.bean;

/**
 * 资金明细 (one page)
 */
public class DetailBean extends PageBean<DetailBean.DataBean> {
    public static class DataBean {
        private String subject;
        private String updated_at;
        private int type;
        private int status;
        private String amount;

        public String getSubject() {
            return subject;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }
    }
}
