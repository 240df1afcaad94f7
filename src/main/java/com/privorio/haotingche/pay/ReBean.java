package com.privorio.haotingche.pay;

/**
 * 支付宝下单返回; data is the signed order string for PayTask.pay.
 */
public class ReBean {
    private int status_code;
    private String data;

    public int getStatus_code() {
        return status_code;
    }

    public String getData() {
        return data;
    }
}
