/*
 * Starts MainActivity for a signed-in user and waits until the map tab lists lots near the device,
 * with free spaces and an hourly price. It then checks two taps: the search view must start
 * SearchActivity with the device latitude, and a private-space lot must start ChooseParkActivity
 * with the lot id and the device longitude.
 */
package com.privorio.haotingche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.host.Backend;
import com.privorio.haotingche.ui.activity.ChooseParkActivity;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MapFragmentTest extends AppTest {

    @Test
    public void listsTheLotsNearTheDeviceAndOpensSearchAndALot() throws Exception {
        signIn("13700008001");
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The list fills only after the backend reply arrives, so the test polls for the lot name
        // instead of reading the text at once.
        await(() -> text(main.get()).contains("市民中心地下停车场"));
        String shown = text(main.get());
        assertTrue(shown, shown.contains("市民中心地下停车场") && shown.contains("空闲车位：") && shown.contains("元/小时"));

        main.get().findViewById(R.id.tv_search_map).performClick();
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The coordinates travel as string extras, hence the comparison with "" +
        // Backend.LATITUDE.
        assertEquals("" + Backend.LATITUDE, search.getStringExtra("sla"));

        tap(main.get().getWindow().getDecorView(), "星河世纪大厦车库");   // private spaces
        Intent lot = nextStarted();
        assertEquals(ChooseParkActivity.class.getName(), lot.getComponent().getClassName());
        // Backend's seed numbers the lots from 1 in the order they are added, so 星河世纪大厦车库, the
        // third, has id 3.
        assertEquals(3, lot.getIntExtra("park_id", -1));
        assertEquals("" + Backend.LONGITUDE, lot.getStringExtra("lo"));
        main.destroy();
    }
}
