/*
 * Lists a user's funds records page by page. Eleven unpaid recharge orders fill a first page of
 * ten. A refresh with no network ends, and a refresh with a token the server rejects sends the
 * user to login. The load-more row then fetches the eleventh record.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.DetailAdapter;
import com.privorio.haotingche.dao.GreenDaoHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;

public class DetailActivityTest extends AppTest {

    @Test
    public void listsTheFundsRecordsAndPages() throws Exception {
        String token = signIn("13700009004");
        for (int i = 1; i <= 11; i++) {   // 11 recharge orders (left unpaid): two pages
            api(token, "POST", "recharge", "amount=" + i + "&pay_method=6");
        }
        DetailActivity detail = start(DetailActivity.class);
        assertTrue(text(detail).contains("支付宝充值\n"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        DetailAdapter adapter = (DetailAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());

        // a refresh with no network ends; after one the server refuses (signed out) the next page is still added
        PtrFrameLayout refresh = refreshOffline(detail);
        assertFalse(refresh.isRefreshing());
        // A token the backend does not know; the real one is put back right after the refresh so
        // the later page request is accepted.
        GreenDaoHelper.insertorupdate("user", "lapsed");
        refresh.autoRefresh(true, 0);
        settle();
        GreenDaoHelper.insertorupdate("user", token);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        list.scrollToPosition(adapter.getItemCount() - 1);   // the load-more row asks for page 2
        settle();
        assertEquals(11, adapter.getData().size());
    }
}
