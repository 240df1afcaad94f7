/*
 * Walks the bank card flow: the add form's checks, two successful adds, the list screen showing
 * both, and a long-press delete that leaves one. addCard fills, submits and settles, so each
 * call's toast or finishing state can be asserted at once. The last lines only check where the
 * older add-card pages lead.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCarRealActivityTest extends AppTest {

    /**
     * Starts a fresh add form on each call, fills all four fields, submits and settles; returns
     * the form so the caller can check isFinishing.
     */
    private AddYhCarActivity addCard(String name, String number) {
        AddYhCarActivity add = start(AddYhCarActivity.class);
        ((TextView) add.findViewById(R.id.ed_name_add)).setText(name);
        ((TextView) add.findViewById(R.id.ed_number_add)).setText(number);
        ((TextView) add.findViewById(R.id.ed_open_add)).setText("工商银行");
        ((TextView) add.findViewById(R.id.ed_phone_add)).setText("13700010004");
        add.findViewById(R.id.tv_next_step).performClick();
        settle();
        return add;
    }

    @Test
    public void addsListsAndDeletesBankCards() {
        signIn("13700010004");
        addCard("", "6222021234567890123");
        assertEquals("您的姓名不能为空", ShadowToast.getTextOfLatestToast());
        // A 15-digit number is refused, while the 19- and 16-digit numbers below are accepted.
        addCard("张三", "622202123456789");
        assertEquals("卡号输入不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(addCard("张三", "6222021234567890123").isFinishing());
        assertEquals(AddYinLianCardSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        AddYinLianCardSuccessActivity added = start(AddYinLianCardSuccessActivity.class);
        added.findViewById(R.id.tv_next_step).performClick();
        assertEquals(MyMoneyPacketActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(addCard("张三", "6228481234567890").isFinishing());   // 16 digits
        // Drains this intent so the next nextStarted() reads the list screen's own navigation.
        nextStarted();   // the "card added" page

        AddCarRealActivity cards = start(AddCarRealActivity.class);
        ListView list = cards.findViewById(R.id.listView);
        // The two cards added above.
        assertEquals(2, list.getAdapter().getCount());
        cards.findViewById(R.id.iv_add).performClick();
        assertEquals(AddYhCarActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A long press on the first row asks to delete it; confirming sends the delete, and the
        // list shrinks to one card.
        list.getChildAt(0).performLongClick();
        cards.findViewById(R.id.btn_cancel_ok).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());

        // the older pages of the add-card flow
        AddYhTwoCarActivity two = start(AddYhTwoCarActivity.class);
        two.findViewById(R.id.tv_next_step).performClick();
        assertEquals(AuthPhoneNumberActivity.class.getName(), nextStarted().getComponent().getClassName());
        YinLianCarActivity yinLian = start(YinLianCarActivity.class);
        yinLian.findViewById(R.id.rl_add_card).performClick();
        assertEquals(TrustNameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
