/*
 * Bank card record with id, holder name, card number and bank, exposed through getters only;
 * AddCarRealAdapter shows the bank and the last four card characters.
 */
package com.privorio.haotingche.bean;

/**
 * 银行卡 (one element of the userBankcard array)
 */
public class CardInfoListBean {
    private int id;
    private String name;
    private String card;
    private String bank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getBank() {
        return bank;
    }
}
