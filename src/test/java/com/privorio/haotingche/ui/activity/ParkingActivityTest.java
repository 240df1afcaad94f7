package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.ui.activity.person.PersonOpenBlueTooth;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ParkingActivityTest extends AppTest {

    @Test
    public void showsTheParkingOpenedByPushAndDrivesTheLock() throws Exception {
        // a user with a car and a reservation at the exhibition centre (lot 2)
        String token = backend.signIn("13700008002");
        // The reply's car id is what the reservation form names, so the car must exist before
        // reserving.
        int car = api(token, "POST", "car", "number_plate=" + URLEncoder.encode("粤B80002", "UTF-8")).get("id").getAsInt();
        api(token, "POST", "reserve/2", "number_plate_id=" + car);
        // Caches the token and user info as the login screen leaves them; the token above only
        // served the direct set-up requests.
        signIn("13700008002");

        Intent push = new Intent(RuntimeEnvironment.getApplication(), ParkingActivity.class).putExtra("type", "1");
        ParkingActivity parking = start(ParkingActivity.class, push);
        // Waits until the reply fills the plate line before asserting on it.
        await(() -> text(parking).contains("车牌："));
        assertTrue(text(parking), text(parking).contains("会展中心停车场") && text(parking).contains("车牌：粤B80002"));
        parking.findViewById(R.id.btn_parking_lock).performClick();
        assertEquals(PersonOpenBlueTooth.class.getName(), nextStarted().getComponent().getClassName());

        // the seeded space owner opens and closes his lock; this user has none
        PersonOpenBlueTooth lock = start(PersonOpenBlueTooth.class);
        lock.findViewById(R.id.btn_parking_open).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您暂无地锁", ShadowToast.getTextOfLatestToast());
        // Swapping the cached user to the seeded owner makes the same open screen's next request
        // carry the owner's token.
        signIn("13600000000");
        lock.findViewById(R.id.btn_parking_open).performClick();
        await(() -> "地锁已打开".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("地锁已打开", ShadowToast.getTextOfLatestToast());
        lock.findViewById(R.id.btn_parking_close).performClick();
        await(() -> "地锁已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("地锁已关闭", ShadowToast.getTextOfLatestToast());
    }
}
