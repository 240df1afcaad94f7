/*
 * Publishes a parking space as the seeded owner and then checks it in the main screen's tab. It
 * covers the empty-form toast, attaching a photo through the picker result, and choosing dates and
 * hours in the system dialogs. Both helpers fix the month, day and minutes, so every picked time
 * is on May 1 of the given year, on the hour.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ParkPublishActivityTest extends AppTest {

    @Test
    public void publishesTheSpaceWithAPhotoAndTheTabListsIt() throws Exception {
        signIn("13600000000");
        ParkPublishActivity screen = start(ParkPublishActivity.class);
        // The owner's lock number shows as soon as the screen opens.
        assertEquals("LK-0018", ((TextView) screen.findViewById(R.id.tv_lock_status)).getText().toString());

        screen.findViewById(R.id.tv_publish_my_car).performClick();
        // Publishing with nothing filled in stops at the start time check.
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.iv_up_photo).performClick();
        settle();
        screen.findViewById(R.id.tv_pic).performClick();
        File photo = File.createTempFile("space", ".png");
        // A real 8 by 8 PNG on disk, so the screen has an image it can decode into the image view.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Hands the picker's result back as if the user had chosen the file, with its file URI as
        // the data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_bg)).getDrawable());

        // Both dates become May 1, 2030 and the hours 20 to 21, which the tab shows as 2030-05-01
        // 20:00至21:00.
        pickDate(screen, R.id.tv_start_time, 2030);
        pickDate(screen, R.id.tv_end_time, 2030);
        pickHour(screen, R.id.tv_start_hour, 20);
        pickHour(screen, R.id.tv_end_hour, 21);
        ((TextView) screen.findViewById(R.id.ed_into_content)).setText("靠近电梯");
        screen.findViewById(R.id.tv_publish_my_car).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_lift_main).performClick();
        settle();
        assertTrue(text(main), text(main).contains("2030-05-01 20:00至21:00"));
    }

    private static void pickDate(Activity screen, int field, int year) {
        screen.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 4 is May; year 2030 gives 2030-05-01.
        dialog.updateDate(year, 4, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the picked date reaches the screen
    }

    private static void pickHour(Activity screen, int field, int hour) {
        screen.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so hour 20 becomes 20:00; unlike pickDate, no looper idle follows
        // the click.
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
