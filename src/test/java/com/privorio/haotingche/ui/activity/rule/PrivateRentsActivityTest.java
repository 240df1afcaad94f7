/*
 * Checks the private-space rentals screen from both sides of one booking. A space is published for
 * 00:00 to 01:00, and the administrator account rents it through the API with its first car. The
 * screen is then driven as the administrator (the 租赁记录 tab and the detail screen its row opens)
 * and as the space owner (the 出租记录 tab). The owner cancels the rental in the finally block,
 * whether or not the assertions pass.
 */
package com.privorio.haotingche.ui.activity.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.Rentals;
import com.privorio.haotingche.ui.activity.privatepark.PrivateParkRecordDetailActivity;

import org.junit.Test;

public class PrivateRentsActivityTest extends AppTest {
    private static final String ADMIN = "13900000000";

    @Test
    public void listsTheSpacesIRentedAndLetWithDetails() throws Exception {
        String id = Rentals.publish(0, 1);
        String admin = backend.signIn(ADMIN);
        // Takes the id of the first entry in the user reply's cars array; the detail screen is
        // later expected to show that car's plate, 粤B12345.
        String car = api(admin, "GET", "user", null).getAsJsonArray("cars").get(0).getAsJsonObject().get("id").getAsString();
        api(admin, "POST", "rental", "id=" + id + "&number_plate_id=" + car);
        try {
            signIn(ADMIN);
            // Tab 0 is used because the administrator is the renter of this booking.
            View rented = firstRow(start(PrivateRentsActivity.class), 0);
            assertRow(rented);
            rented.performClick();
            // The click only records an intent, so the detail screen is started from that intent
            // to read its text.
            PrivateParkRecordDetailActivity detail = start(PrivateParkRecordDetailActivity.class, nextStarted());
            String shown = text(detail);
            assertTrue(shown, shown.contains("粤B12345") && shown.contains(Rentals.OWNER) && shown.contains("预约成功"));

            signIn(Rentals.OWNER);
            assertRow(firstRow(start(PrivateRentsActivity.class), 1));
        } finally {
            api(backend.signIn(Rentals.OWNER), "POST", "cancelRent", "id=" + id);   // refunds the administrator
        }
    }

    private static void assertRow(View row) {
        // Both tabs are expected to show the same texts, so one check serves the renter's and the
        // owner's list; the hours follow publish(0, 1).
        assertEquals("租赁时段: 00:00至01:00", ((TextView) row.findViewById(R.id.tv_person)).getText().toString());
        assertEquals("已被租赁", ((TextView) row.findViewById(R.id.tv_pay_style)).getText().toString());
    }

    /** The newest row of the tab (0 租赁记录, 1 出租记录). */
    private static View firstRow(PrivateRentsActivity screen, int tab) {
        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tab_rents)).getTabAt(tab).select();
        settle();
        // getFragments() is indexed with the tab number, so this relies on the pages being added
        // in tab order.
        View page = screen.getSupportFragmentManager().getFragments().get(tab).getView();
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
    }
}
