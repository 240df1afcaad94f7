/*
 * Pairs an id with a display string used as a picker entry; only the string has accessors, so the
 * id is fixed by the constructor.
 */
package com.privorio.haotingche.bean;

/**
 * 年代标签 (picker item)
 */
public class CardBean {
    private int id;
    private String cardNo;

    public CardBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
