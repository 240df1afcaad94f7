/*
 * Follows one published private space through view, edit and cancel. Rentals.publish seeds a space
 * for Rentals.OWNER, and each step finds it as the first row of the published-spaces tab of a
 * newly started main screen. The content screen must show its hours, space, duration and garage,
 * the edit screen takes new hours from time pickers, and cancelling from the content screen ends
 * the rental.
 */
package com.privorio.haotingche.ui.activity.privatepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.Rentals;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrivateParkContentActivityTest extends AppTest {

    @Test
    public void viewsEditsAndCancelsAPublishedSpace() throws Exception {
        Rentals.publish(2, 3);
        signIn(Rentals.OWNER);
        firstRow().findViewById(R.id.rl_park_car).performClick();
        PrivateParkContentActivity content = start(PrivateParkContentActivity.class, nextStarted());
        String shown = text(content);
        // The seeded space runs from 02:00 to 03:00, so the content screen shows a one-hour
        // duration.
        assertTrue(shown, shown.contains("02:00-03:00") && shown.contains("B2-018") && shown.contains("1小时") && shown.contains("星河世纪大厦车库"));

        firstRow().findViewById(R.id.tv_edit).performClick();
        PrivateParkCompileActivity edit = start(PrivateParkCompileActivity.class, nextStarted());
        // The new hours, 3 and 5, are chosen through time pickers before publishing the change.
        pickHour(edit, R.id.tv_start_hour, 3);
        pickHour(edit, R.id.tv_end_hour, 5);
        edit.findViewById(R.id.tv_publish_my_car).performClick();
        settle();
        assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        View row = firstRow();
        // The list row shows the edited range joined by 至.
        assertTrue(text(row).contains("03:00至05:00"));
        row.findViewById(R.id.rl_park_car).performClick();
        content = start(PrivateParkContentActivity.class, nextStarted());
        content.findViewById(R.id.btn_cancel).performClick();
        settle();
        assertEquals("已取消出租", ShadowToast.getTextOfLatestToast());
        assertTrue(content.isFinishing());
    }

    /** The newest row of the published-spaces tab, freshly loaded. */
    private View firstRow() {
        // A new main screen each call makes the tab load its list again, so the row reflects the
        // latest change. The row at adapter position 0 is returned, and a missing fragment fails
        // with AssertionError.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_lift_main).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkPublicFragment) {
                return ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
            }
        }
        throw new AssertionError("no ParkPublicFragment");
    }

    private static String text(View row) {
        // Joins the texts of tv_person and tv_duration, each followed by a newline.
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_person, R.id.tv_duration}) {
            out.append(((android.widget.TextView) row.findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    private static void pickHour(Activity screen, int field, int hour) {
        screen.findViewById(field).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always set to 0.
        dialog.updateTime(hour, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
