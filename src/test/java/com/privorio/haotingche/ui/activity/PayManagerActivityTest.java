/*
 * Steps through the pay-password screens. The change flow goes old code, new code, repeat, and
 * ends in settings. The forgotten flow goes phone check, then identity step, and leads back to
 * setting a new code. Each screen is started directly rather than from the intent it produced.
 * next() reads the class named by the intent the last screen started.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.ui.view.SecuritySixCodeView;

import org.junit.Test;

public class PayManagerActivityTest extends AppTest {

    /**
     * Each of these screens holds its six-digit entry under the same view id.
     */
    private static SecuritySixCodeView code(Activity a) {
        return a.findViewById(R.id.scv_edittext);
    }

    private static String next() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void changeAndForgottenPasswordFlowsGoScreenToScreen() {
        PayManagerActivity manager = start(PayManagerActivity.class);
        manager.findViewById(R.id.tv_change).performClick();
        assertEquals(OringinalPasswordActivity.class.getName(), next());
        OringinalPasswordActivity original = start(OringinalPasswordActivity.class);
        // Filling all six digits moves on by itself, with no button pressed.
        code(original).editText.setText("123456");
        assertEquals(SettingPayPasswordActivity.class.getName(), next());
        // The entry is emptied once it moves on, so returning to it starts blank.
        assertEquals("", code(original).getEditContent());

        SettingPayPasswordActivity first = start(SettingPayPasswordActivity.class);
        code(first).editText.setText("654321");
        assertEquals(SettingPayTwoPasswordActivity.class.getName(), next());
        SettingPayTwoPasswordActivity again = start(SettingPayTwoPasswordActivity.class);
        code(again).editText.setText("65");
        code(again).editText.setText("");
        // Typing two digits and deleting them leaves the confirm button off; it turns on only once
        // all six are entered.
        assertFalse(again.findViewById(R.id.btn_addcar).isEnabled());
        code(again).editText.setText("654321");
        assertTrue(again.findViewById(R.id.btn_addcar).isEnabled());
        again.findViewById(R.id.btn_addcar).performClick();
        assertEquals(SettingActivity.class.getName(), next());

        manager.findViewById(R.id.tv_fetch).performClick();
        assertEquals(AuthPhoneNumberVaryActivity.class.getName(), next());
        // The phone check moves on without a code being typed here.
        start(AuthPhoneNumberVaryActivity.class).findViewById(R.id.tv_next_step).performClick();
        assertEquals(ChangePayPasswordActivity.class.getName(), next());
        ChangePayPasswordActivity idCard = start(ChangePayPasswordActivity.class);
        idCard.findViewById(R.id.tv_next_step).performClick();
        assertEquals(SettingPayPasswordActivity.class.getName(), next());
    }
}
