/*
 * Shows that text typed on the input screen, padded with spaces here, is submitted, and that the
 * detail screen then shows success.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

public class InputContentActivityTest extends AppTest {

    @Test
    public void handsTheTextToTheDetailScreen() {
        signIn("13700011050");
        LiveDetailActivity detail = start(LiveDetailActivity.class);
        detail.findViewById(R.id.tv_input_content).performClick();
        Intent asked = nextStarted();
        assertEquals(InputContentActivity.class.getName(), asked.getComponent().getClassName());
        // Started from the intent the detail screen sent, so any extras it set are kept.
        InputContentActivity input = start(InputContentActivity.class, asked);
        ((EditText) input.findViewById(R.id.tv_input_content)).setText("  你好  ");
        input.findViewById(R.id.tv_comment).performClick();
        settle();
        assertTrue(input.isFinishing());
        assertTrue(text(detail).contains("提交成功"));
    }
}
