/*
 * Reserves a public lot from the main map screen and cancels it there. Before sign-in the user
 * gets a balance of 200 and two cars through the API, so the car picker has two rows. Reserving
 * closes the lot screen, shows the reservation with the picked plate on the map and opens the
 * three-minute dialog. Cancelling through a confirm dialog clears that line and opens a dialog
 * with the lot's address and a charge of 0.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.contants.DialogContant;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CarPublicActivityTest extends AppTest {

    @Test
    public void reservesALotFromTheMapAndCancelsItThere() throws Exception {
        backend.gift("13700023001", 200, 0);   // the balance a reservation needs, and two cars
        String token = backend.signIn("13700023001");
        api(token, "POST", "car", "number_plate=" + URLEncoder.encode("粤B23001", "UTF-8"));
        api(token, "POST", "car", "number_plate=" + URLEncoder.encode("粤B23002", "UTF-8"));
        signIn("13700023001");
        // Built with a controller so the screen can be destroyed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // await keeps settling until the map's lot list has loaded.
        await(() -> text(main.get()).contains("市民中心地下停车场"));
        tap(main.get().getWindow().getDecorView(), "市民中心地下停车场");
        CarPublicActivity lot = start(CarPublicActivity.class, nextStarted());
        assertTrue(text(lot).contains("深圳市福田区福中三路"));

        lot.findViewById(R.id.tv_rot).performClick();
        // Confirming with no car selected only shows a toast and leaves the screen open.
        popup().findViewById(R.id.btn_sure_ot).performClick();   // no car picked
        assertEquals("请选择车牌", ShadowToast.getTextOfLatestToast());
        lot.findViewById(R.id.tv_rot).performClick();
        tap(popup(), "粤B23001");
        tap(popup(), "粤B23002");   // the car tapped last is the one picked and shown
        RecyclerView cars = popup().findViewById(R.id.recycler_view);
        assertFalse(cars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_arrow).isSelected());
        assertTrue(cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_arrow).isSelected());
        popup().findViewById(R.id.btn_sure_ot).performClick();
        await(lot::isFinishing);
        assertTrue(lot.isFinishing());
        assertTrue(text(main.get()).contains("已预约停车场 车牌：粤B23002"));
        // The next started intent is the dialog screen, asked for its three-minute variant.
        assertEquals(DialogContant.THREE_MINUTES, nextStarted().getIntExtra(DialogContant.DIALOG, 0));

        main.get().findViewById(R.id.tv_cancel_oppointment_map).performClick();
        DialogActivity confirm = start(DialogActivity.class, nextStarted());
        confirm.findViewById(R.id.btn_fifteen_cancel).performClick();
        await(() -> !text(main.get()).contains("已预约停车场"));
        DialogActivity cancelled = start(DialogActivity.class, nextStarted());
        // The dialog's text is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(text(cancelled), text(cancelled).contains("深圳市福田区福中三路市民中心B区地下\n0元"));
        assertFalse(text(main.get()).contains("已预约停车场"));
        main.destroy();
    }
}
