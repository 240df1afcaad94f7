/*
 * Switches MainActivity's bottom tabs for a signed-in user. The car-service tab must show 车主服务,
 * and its tv_more view must start CarOwnerServiceMoreActivity, whose text includes a first title.
 * The me tab's month-card row must start OpenDevelopingActivity.
 */
package com.privorio.haotingche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.ui.activity.CarOwnerServiceMoreActivity;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.personopen.OpenDevelopingActivity;

import org.junit.Test;

public class CarOwnerTwoFragmentTest extends AppTest {

    @Test
    public void serviceTabOpensMoreAndMeTabOpensDeveloping() {
        signIn("13700007004");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_car_service_main).performClick();
        // Idling the main looper runs the work the tab switch posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(main).contains("车主服务"));
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(CarOwnerServiceMoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The more screen is started separately with a fresh intent, only to read what it lists.
        assertTrue(text(start(CarOwnerServiceMoreActivity.class)).contains("我是第1条标题"));

        main.findViewById(R.id.rb_me_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_month_card).performClick();
        assertEquals(OpenDevelopingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
