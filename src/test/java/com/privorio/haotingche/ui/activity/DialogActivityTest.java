/*
 * Opens the dialog screen in its purchase-success variant and checks that its button starts the
 * main screen and closes the dialog.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.contants.DialogContant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DialogActivityTest extends AppTest {

    /**
     * An intent for the dialog screen with the variant picked by the DialogContant constant passed
     * in.
     */
    private static Intent dialog(int which) {
        return new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra(DialogContant.DIALOG, which);
    }

    @Test
    public void theMonthCardOfferLeadsToTheMainScreen() {
        DialogActivity offer = start(DialogActivity.class, dialog(DialogContant.BUY_SUCCESS));
        offer.findViewById(R.id.btn_right_experience).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(offer.isFinishing());
    }
}
