package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

/** Nothing in the app starts the month-card screens; they are started as the system would. */
public class MyMonthCardActivityTest extends AppTest {

    @Test
    public void showsTheMonthCardsAndTheDetail() {
        MyMonthCardActivity screen = start(MyMonthCardActivity.class);
        String cards = text(screen);
        assertTrue(cards, cards.contains("我的月卡") && cards.contains("12月\n2017-12-22\n2017-12-15\n11月\n2017-11-22"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // no page to load after the rows
        settle();
        assertTrue(text(screen), text(screen).contains("没有更多数据了"));
        assertTrue(text(start(MyMonthCardDetailActivity.class)).contains("我的月卡"));
    }
}
