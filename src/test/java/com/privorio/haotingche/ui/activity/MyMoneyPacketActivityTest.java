/*
 * Checks that the wallet shows the current balance rather than the cached one, and that its rows
 * and the details link open recharge, withdrawal and history.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

public class MyMoneyPacketActivityTest extends AppTest {

    @Test
    public void showsTheBalanceAndOpensRechargeWithdrawalAndHistory() {
        signIn("13700010001");
        backend.gift("13700010001", 30, 0);   // after sign-in: the cached info still says 0.00
        MyMoneyPacketActivity wallet = start(MyMoneyPacketActivity.class);
        // 30.00 can appear only if the screen fetches the balance instead of showing the cached
        // user info.
        assertTrue(text(wallet), text(wallet).contains("30.00"));

        RecyclerView rows = wallet.findViewById(R.id.recyclerView);
        // Row 0 opens recharge and row 1 opens withdrawal; rows are reached by adapter position,
        // so they must already be laid out.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MoneyRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AlipayCashActivity.class.getName(), nextStarted().getComponent().getClassName());
        wallet.findViewById(R.id.tv_mx).performClick();
        assertEquals(DetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
