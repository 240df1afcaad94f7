/*
 * Checks the coupon list's paging and its share action, and that the three rules screens show
 * their titles. The gift before sign-in gives 11 coupons plus the one a new user gets. The list
 * therefore shows a first page of 10 and loads 2 more when scrolled to the end.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.ui.activity.rule.MoneyRuleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyTicketActivityTest extends AppTest {

    @Test
    public void listsCouponsPageByPageAndShares() {
        backend.gift("13700010006", 0, 11);   // with the one a new user gets: 12, two pages
        signIn("13700010006");
        MyTicketActivity tickets = start(MyTicketActivity.class);
        RecyclerView list = tickets.findViewById(R.id.recyclerView);
        assertTrue(text(tickets), text(tickets).contains("优惠券码：HT") && text(tickets).contains("待使用"));
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);   // the load-more row comes into view
        settle();
        // 10 from the first page plus 2 from the second; any other count means a page was missing
        // or loaded twice.
        assertEquals(12, adapter.getData().size());

        tickets.findViewById(R.id.tv_txt_right).performClick();
        Intent chooser = nextStarted();
        // Sharing goes through a chooser that wraps the send intent, so the text is read from its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.parking-app.example/html/share/index.html"));
    }

    @Test
    public void showsThePointsPages() {
        assertTrue(text(start(RuleActivity.class)).contains("积分使用规则"));
        assertTrue(text(start(ExchangeActivity.class)).contains("积分获取规则"));
        // The type extra 2 selects the rental rules page of MoneyRuleActivity.
        Intent rental = new Intent(RuntimeEnvironment.getApplication(), MoneyRuleActivity.class).putExtra("type", 2);
        assertTrue(text(start(MoneyRuleActivity.class, rental)).contains("私家车位租赁规则"));
    }
}
