/*
 * Exercises an admin's parking-lot settings screen. It checks the lot name and the count printed
 * beside each settings row, then edits the three space counts in the row's dialog and reads them
 * back from a fresh screen. It writes the original counts back afterwards, and checks that the
 * whitelist and gate rows open their screens. tap, find, text and nextStarted come from the admin
 * base class.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PublicParkingSettingsActivityTest extends AdminTest {

    @Test
    public void showsTheLotsCountsAndSetsItsSpaces() throws Exception {
        signInAdmin();
        PublicParkingSettingsActivity screen = start(PublicParkingSettingsActivity.class);
        String shown = text(screen);
        // The text dump puts each row label and its count on separate lines. The whitelist count
        // may be any number because other tests add entries, while the gate count must be exactly
        // 2.
        assertTrue(shown, shown.contains("市民中心地下停车场") && shown.matches("(?s).*白名单设置\n\\d+\n.*") && shown.contains("道闸设置\n2\n"));

        View root = screen.getWindow().getDecorView();
        tap(root, R.id.tv_person, "车位数量设置");
        // The three current values are kept so they can be restored. The first must equal the
        // count shown on the quantity row.
        String[] before = {field(root, R.id.et_public_quantity), field(root, R.id.et_residual_quantity), field(root, R.id.et_special_quantity)};
        assertTrue(shown.contains("车位数量设置\n" + before[0] + "\n"));
        submit(root, "320", "40", "10");
        // The expected toast ends with a space, and the match is exact.
        assertEquals("修改成功 ", ShadowToast.getTextOfLatestToast());
        // A second screen instance reads from the backend again, so this shows the count was
        // stored and not just displayed.
        assertTrue(text(start(PublicParkingSettingsActivity.class)).contains("车位数量设置\n320\n"));
        tap(root, R.id.tv_person, "车位数量设置");
        submit(root, before);   // 还原, 别人的测试还要用这个停车场

        tap(root, R.id.tv_person, "白名单设置");
        Intent next = nextStarted();
        assertEquals(WhiteOrBlackListActivity.class.getName(), next.getComponent().getClassName());
        // The whitelist row passes "white" under whiteOrBlack, the same extra this suite uses to
        // open the whitelist screen directly.
        assertEquals("white", next.getStringExtra("whiteOrBlack"));
        tap(root, R.id.tv_person, "道闸设置");
        assertEquals(GateSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String field(View root, int id) {
        // Reads the current text of the view with this id under root.
        return ((TextView) find(root, id, null)).getText().toString();
    }

    private static void submit(View root, String... counts) {
        int[] ids = {R.id.et_public_quantity, R.id.et_residual_quantity, R.id.et_special_quantity};
        // counts map in order to public, residual and special quantities. Fewer than three values
        // throws ArrayIndexOutOfBoundsException, and extra values are ignored.
        for (int i = 0; i < ids.length; i++) ((TextView) find(root, ids[i], null)).setText(counts[i]);
        tap(root, R.id.tv_login, null);
    }
}
