package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertTrue;

import com.privorio.haotingche.AppTest;

import org.junit.Test;

/** Nothing in the app starts the month-card screens; they are started as the system would. */
public class MyMonthCardActivityTest extends AppTest {

    @Test
    public void showsTheMonthCardsAndTheDetail() {
        String cards = text(start(MyMonthCardActivity.class));
        assertTrue(cards, cards.contains("我的月卡") && cards.contains("12月\n2017-12-22\n2017-12-15\n11月\n2017-11-22"));
        assertTrue(text(start(MyMonthCardDetailActivity.class)).contains("我的月卡"));
    }
}
