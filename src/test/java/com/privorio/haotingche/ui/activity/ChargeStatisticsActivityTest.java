/*
 * Checks the administrator's charge statistics. It covers the total over the lot's records, paging
 * through the 11 records, filtering them to one day, and a plate search whose filter is kept on
 * the next page.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.R;

import java.util.List;

import org.junit.Test;

public class ChargeStatisticsActivityTest extends AdminTest {

    @Test
    public void showsTotalsAndListsOverTheChosenDayAndPages() throws Exception {
        signInAdmin();
        ChargeStatisticsActivity screen = start(ChargeStatisticsActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals("174.00 元", ((TextView) screen.findViewById(R.id.tv_price_all)).getText().toString());
        // 11 条收费记录: 第 1 页 10 条, 最早的 粤B21407 在第 2 页
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Scrolls to the end twice, settling after each, before checking that the oldest record
        // from the second page shows.
        scrollToEnd(list);
        scrollToEnd(list);
        assertTrue(text(screen).contains("粤B21407"));

        // 按日期: 选最近一条的离场日期, 只列出当天的
        String day = texts(root, R.id.tv_time).get(0).substring(0, 10);
        screen.findViewById(R.id.et_charge_time).performClick();
        // The date dialog counts months from 0, so the month read from characters 5 and 6 is
        // lowered by 1.
        pickDay(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)) - 1, Integer.parseInt(day.substring(8)));
        assertEquals(day, ((TextView) screen.findViewById(R.id.et_charge_time)).getText().toString());
        screen.findViewById(R.id.tv_charge_search).performClick();
        settle();
        list.scrollToPosition(0);
        settle();
        List<String> times = texts(root, R.id.tv_time);
        // Fewer than all 11 rows shows that the filter took effect; at least one row remains, the
        // record the day was taken from.
        assertTrue(times.size() > 0 && times.size() < 11);
        for (String time : times) assertTrue(time, time.startsWith(day));

        // 按车牌搜索也翻页, 第 2 页仍带着车牌
        ((TextView) screen.findViewById(R.id.et_charge_time)).setText("");
        ((TextView) screen.findViewById(R.id.et_charge_cars)).setText("粤B2");
        screen.findViewById(R.id.tv_charge_search).performClick();
        settle();
        scrollToEnd(list);
        scrollToEnd(list);
        assertTrue(text(screen).contains("粤B21407"));
    }
}
