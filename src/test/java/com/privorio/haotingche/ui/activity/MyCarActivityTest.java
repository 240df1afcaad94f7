/*
 * Covers the plate list. A complete plate is bound without pressing a button and closes the add
 * screen, then appears in the list and is removed by a long press and a confirm. An incomplete
 * plate is refused with a toast, and the screen stays open.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyCarActivityTest extends AppTest {

    @Test
    public void addsAPlateListsItAndDeletesIt() {
        signIn("13700009001");
        AddCarActivity add = start(AddCarActivity.class);
        ((EditText) add.findViewById(R.id.input_view)).setText("粤A90011");   // complete: bound at once
        settle();
        assertTrue(add.isFinishing());

        MyCarActivity cars = start(MyCarActivity.class);
        assertTrue(text(cars).contains("粤A90011"));
        ((RecyclerView) cars.findViewById(R.id.listView_my_car)).getChildAt(0).performLongClick();
        // Confirms the delete dialog that the long press on the first row opened.
        cars.findViewById(R.id.btn_cancel_ok).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A freshly started list is read rather than the old screen, so the check reflects a
        // reload.
        assertFalse(text(start(MyCarActivity.class)).contains("粤A90011"));
    }

    @Test
    public void refusesAnIncompletePlate() {
        signIn("13700009002");
        AddCarActivity add = start(AddCarActivity.class);
        ((EditText) add.findViewById(R.id.input_view)).setText("粤A123");
        // Pressing add with only six characters typed is refused.
        add.findViewById(R.id.btn_addcar).performClick();
        settle();
        assertEquals("还没有输入完成", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
