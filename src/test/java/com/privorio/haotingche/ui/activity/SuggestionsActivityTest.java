/*
 * Checks the feedback screen. Submitting with no text shows an error toast; after two category
 * icons are chosen and text is typed, the submission shows a thank-you toast and the screen
 * finishes.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SuggestionsActivityTest extends AppTest {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyText() {
        signIn("13700007007");
        SuggestionsActivity suggest = start(SuggestionsActivity.class);
        // tv_txt_right submits; the empty check answers with a toast before any request.
        suggest.findViewById(R.id.tv_txt_right).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        suggest.findViewById(R.id.iv_project).performClick();
        suggest.findViewById(R.id.iv_gn).performClick();
        ((EditText) suggest.findViewById(R.id.ed_into)).setText("希望增加夜间优惠");
        suggest.findViewById(R.id.tv_txt_right).performClick();
        // settle lets the backend reply arrive before the success toast is read.
        settle();
        assertEquals("提交成功!感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(suggest.isFinishing());
    }
}
