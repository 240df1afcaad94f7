/*
 * Walks the three-level region picker launched from the publish screen. Each level's activity is
 * started from the intent the previous level launched, and a row is tapped by its label. The
 * joined province-city-area string must end up in the publish screen's address field, after which
 * the publish screen is launched once more.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

public class ProvinceActivityTest extends AppTest {

    @Test
    public void picksProvinceCityAndAreaForThePublishScreen() {
        PublishInfoActivity publish = start(PublishInfoActivity.class);
        publish.findViewById(R.id.tv_address).performClick();
        tap(start(ProvinceActivity.class, nextStarted()), "广东省");
        CityActivity city = start(CityActivity.class, nextStarted());
        assertTrue(text(city).contains("深圳市"));
        // The city list holds only cities of the chosen province.
        assertFalse(text(city).contains("北京市"));
        tap(city, "深圳市");
        tap(start(AreaActivity.class, nextStarted()), "福田区");
        assertEquals("广东省-深圳市-福田区", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
        // The last pick ends by starting the publish screen again, not only by finishing the
        // pickers.
        assertEquals(PublishInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Clicks each laid-out row whose tv_person text equals name. Rows not yet created as children
     * are never checked, so a name further down the list leads to no click. settle then lets the
     * click's effects run.
     */
    private static void tap(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_person)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
        settle();
    }
}
