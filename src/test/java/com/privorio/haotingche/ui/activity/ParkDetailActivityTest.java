/*
 * Books a private space end to end. The seeded owner publishes one hour on his space through the
 * API. A second user finds that slot in the lot list, opens its detail, tries to confirm without a
 * car, picks one and books. A main screen kept running alongside must then show the booking, so it
 * is built before the lot screen and destroyed at the end.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ParkDetailActivityTest extends AppTest {

    @Test
    public void booksAPrivateSpaceWithThePickedCar() throws Exception {
        // the seeded space owner offers his space for an hour, 40 days ahead
        String owner = backend.signIn("13600000000");
        int space = api(owner, "GET", "parklock", null).get("id").getAsInt();
        // 40 days ahead keeps the slot in the future on any run date; the same day string is what
        // the list is then searched for.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 40 * 86400000L);
        api(owner, "POST", "rent", "rid=" + space + "&start_time=" + URLEncoder.encode(day + " 02:00", "UTF-8")
                + "&end_time=" + URLEncoder.encode(day + " 03:00", "UTF-8"));

        signIn("13900000000");
        // The controller keeps MainActivity alive through the booking so its text can be read
        // afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent lot = new Intent(RuntimeEnvironment.getApplication(), ChooseParkActivity.class)
                .putExtra("park_id", 3).putExtra("la", "22.5431").putExtra("lo", "114.0579");
        ChooseParkActivity choose = start(ChooseParkActivity.class, lot);
        await(() -> text(choose).contains(day));
        assertFalse(refreshOffline(choose).isRefreshing());
        // Taps the entry showing the slot's start, which starts the detail screen picked up next.
        tap(choose.getWindow().getDecorView(), day + " 02:00");
        ParkDetailActivity detail = start(ParkDetailActivity.class, nextStarted());
        assertTrue(text(detail).contains("星河世纪大厦B2层"));

        detail.findViewById(R.id.btn_cost).performClick();
        popup().findViewById(R.id.btn_sure_ot).performClick();   // no car picked
        assertEquals("请选择车牌", ShadowToast.getTextOfLatestToast());
        tap(popup(), "粤B12345");
        popup().findViewById(R.id.btn_sure_ot).performClick();
        await(detail::isFinishing);   // the reply, then the success popup closes itself
        assertTrue(detail.isFinishing());
        // The booking line names the lot rather than the floor shown on the detail screen,
        // together with the picked plate.
        assertTrue(text(main.get()), text(main.get()).contains("已预订 星河世纪大厦车库 车牌：粤B12345"));
        main.destroy();
    }
}
