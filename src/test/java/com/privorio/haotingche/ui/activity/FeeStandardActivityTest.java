/*
 * Edits a lot's hourly price as the administrator. A long press on the row for new-energy cars
 * opens a dialog filled with the current 4.0. Saving 5 shows the new price on the open screen, and
 * a newly started screen shows it with the row's other figures unchanged.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeeStandardActivityTest extends AdminTest {

    @Test
    public void showsAndUpdatesThePrice() throws Exception {
        signInAdmin();
        FeeStandardActivity screen = start(FeeStandardActivity.class);
        View root = screen.getWindow().getDecorView();
        String shown = text(screen);
        assertTrue(shown, shown.contains("市民中心地下停车场") && shown.contains("新能源\n4.0元/时\n40.0元\n30"));

        View row = find(root, R.id.tv_car_type, "新能源");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performLongClick();
        settle();
        // edit finds the dialog's EditText rather than a row view with the same id.
        assertEquals("4.0", edit(root, R.id.et_price).getText().toString());
        edit(root, R.id.et_price).setText("5");
        tap(root, R.id.tv_login, null);
        assertEquals("修改成功 ", ShadowToast.getTextOfLatestToast());
        assertTrue(text(screen).contains("新能源\n5.0元/时"));
        assertTrue(text(start(FeeStandardActivity.class)).contains("新能源\n5.0元/时\n40.0元\n30"));
    }
}
