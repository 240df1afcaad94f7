/*
 * Checks that a comment typed on the input screen opened from the live detail screen leads to the
 * detail screen showing 提交成功.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

public class LiveDetailActivityTest extends AppTest {

    @Test
    public void aCommentAddsTheSubmittedRow() {
        signIn("13700012001");
        LiveDetailActivity detail = start(LiveDetailActivity.class);
        detail.findViewById(R.id.tv_input_content).performClick();
        InputContentActivity input = start(InputContentActivity.class, nextStarted());
        ((TextView) input.findViewById(R.id.tv_input_content)).setText("谢谢分享");
        input.findViewById(R.id.tv_comment).performClick();
        // Polls for at most ten settle rounds and stops once the detail text shows 提交成功, so a slow
        // first request does not fail the assertion below.
        for (int i = 0; i < 10 && !text(detail).contains("提交成功"); i++) {
            settle();   // the first call of a fresh test JVM may take a few seconds
        }
        assertTrue(text(detail).contains("提交成功"));
    }
}
