/*
 * Checks that a push carrying a parking reminder opens the parking screen. An opened notification
 * starts it, while a custom message starts it only while the main screen is in the foreground.
 * Each push is followed by settle(), so the receiver's work and any activity it starts are done
 * before nextStarted() is read.
 */
package com.privorio.haotingche.jiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.ParkingActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MyReceiverTest extends AppTest {

    /**
     * The test's application; broadcasts are sent through it so the receivers the app registers
     * get them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one push with a fixed message text and the given JSON extra; setPackage keeps the
     * broadcast inside this app.
     */
    private void push(String action, String extra) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "停车提醒").putExtra("cn.jpush.android.EXTRA", extra));
        settle();
    }

    @Test
    public void openedNotificationAndForegroundMessageOpenParking() throws Exception {
        signIn("13700007008");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"key\":\"1\"}");
        Intent parking = nextStarted();
        assertEquals(ParkingActivity.class.getName(), parking.getComponent().getClassName());
        // The extra's "key" of "1" comes back as the parking screen's "type" extra.
        assertEquals("1", parking.getStringExtra("type"));

        // 自定义消息只在主界面在前台时经 MessageReceiver 打开页面
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"key\":\"1\"}");
        assertEquals(ParkingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After pause the main screen is no longer in the foreground, so the same message must
        // start nothing.
        main.pause();
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"key\":\"1\"}");
        assertNull(nextStarted());
    }
}
