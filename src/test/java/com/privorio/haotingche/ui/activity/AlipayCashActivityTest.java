/*
 * Covers withdrawals for a user given a balance of 30, who first adds a bank card. The Alipay
 * screen refuses a missing account and an amount of 50, which is above the balance. A card picked
 * on the card list then shows on both the bank withdrawal screen and the already open Alipay
 * screen. The bank withdrawal reaches its success page, and last the Alipay screen withdraws the
 * whole balance.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AlipayCashActivityTest extends AppTest {

    /**
     * Sets the text of the view with this id on the given screen.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void withdrawsToAnAccountOrAPickedCardWithinTheBalance() {
        // Gives the user a balance of 30 before sign-in, shown below as 30.00.
        backend.gift("13700010003", 30, 0);
        signIn("13700010003");
        AddYhCarActivity add = start(AddYhCarActivity.class);
        type(add, R.id.ed_name_add, "张三");
        type(add, R.id.ed_number_add, "6222021234567890123");
        type(add, R.id.ed_open_add, "工商银行");
        type(add, R.id.ed_phone_add, "13700010003");
        add.findViewById(R.id.tv_next_step).performClick();
        settle();
        nextStarted();   // the "card added" page

        AlipayCashActivity cash = start(AlipayCashActivity.class);
        assertTrue(text(cash).contains("账户余额30.00元"));
        cash.findViewById(R.id.tv_tx).performClick();
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.tv_add_car, "zhangsan@example.com");
        type(cash, R.id.tv_alipay_name, "张三");
        // 50 exceeds the balance of 30, so the request is refused and the screen stays open.
        type(cash, R.id.ed_input_money, "50");
        cash.findViewById(R.id.tv_tx).performClick();
        settle();
        // The toast is trimmed before comparing, so spaces around its text do not matter.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast().trim());
        assertFalse(cash.isFinishing());

        // a card picked for the bank withdrawal reaches both withdrawal screens
        AlipayCashActivity toCard = start(AlipayCashActivity.class);
        DepositActivity deposit = start(DepositActivity.class);
        type(deposit, R.id.ed_input_money, "10");
        deposit.findViewById(R.id.tv_tx).performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        deposit.findViewById(R.id.rl_add_card).performClick();
        assertEquals(AddCarRealActivity.class.getName(), nextStarted().getComponent().getClassName());
        AddCarRealActivity pick = start(AddCarRealActivity.class);
        ListView cards = pick.findViewById(R.id.listView);
        // Selects the first card, the one added above, and confirms the pick.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        pick.findViewById(R.id.ll_sure).performClick();
        assertTrue(text(deposit).contains("6222021234567890123") && text(toCard).contains("6222021234567890123"));
        deposit.findViewById(R.id.tv_tx).performClick();
        assertEquals(DepositSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        DepositSuccessActivity done = start(DepositSuccessActivity.class);
        done.findViewById(R.id.tv_cancel).performClick();
        assertTrue(deposit.isFinishing() && done.isFinishing());

        type(toCard, R.id.tv_alipay_name, "张三");
        // all_cash fills in the whole balance, so this withdrawal stays within it.
        toCard.findViewById(R.id.all_cash).performClick();
        toCard.findViewById(R.id.tv_tx).performClick();
        settle();
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(toCard.isFinishing());
    }
}
