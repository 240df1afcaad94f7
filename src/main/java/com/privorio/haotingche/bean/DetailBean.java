package com.privorio.haotingche.bean;

import java.util.List;

/**
 * 资金明细 (one page)
 */
public class DetailBean {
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
