/*
 * Builds 12 parking records through the API: 11 cancelled reservations and one left open. It then
 * checks the list's first page of 10, one record's detail screen, the load of page 2, and a
 * refresh while offline.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.adapter.ParkRecordAdapter;

import java.net.URLEncoder;

import org.junit.Test;

public class ParkRecordActivityTest extends AppTest {

    @Test
    public void listsTheRecordsPagesAndShowsOne() throws Exception {
        String token = signIn("13700009003");
        String car = api(token, "POST", "car", "number_plate=" + URLEncoder.encode("粤A90031", "UTF-8")).get("id").getAsString();
        for (int i = 0; i < 11; i++) {   // 11 cancelled reservations, then one still open: 12 records, two pages
            // The inner call reserves at lot 2, and the reservation id it returns is cancelled at
            // once.
            api(token, "POST", "cancel_reservation/" + api(token, "POST", "reserve/2", "number_plate_id=" + car).get("id").getAsString(), "");
        }
        api(token, "POST", "reserve/2", "number_plate_id=" + car);

        ParkRecordActivity records = start(ParkRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        ParkRecordAdapter adapter = (ParkRecordAdapter) list.getAdapter();
        assertEquals(10, adapter.getData().size());
        // The detail for this row must name the lot and plate and show 已完成.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // a cancelled reservation
        Intent shown = nextStarted();
        assertEquals(ParkRecordDetailActivity.class.getName(), shown.getComponent().getClassName());
        String detail = text(start(ParkRecordDetailActivity.class, shown));
        assertTrue(detail, detail.contains("会展中心停车场") && detail.contains("粤A90031") && detail.contains("已完成"));

        list.scrollToPosition(adapter.getItemCount() - 1);   // the load-more row asks for page 2
        settle();
        assertEquals(12, adapter.getData().size());

        // A refresh without a network must still end, leaving the layout not refreshing.
        assertFalse(refreshOffline(records).isRefreshing());
    }
}
