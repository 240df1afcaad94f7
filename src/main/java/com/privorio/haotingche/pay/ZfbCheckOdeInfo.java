package com.privorio.haotingche.pay;

/**
 * 支付结果查询; status 1 = paid, 0 = unpaid, anything else = cancelled.
 */
public class ZfbCheckOdeInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
