/*
 * Checks real-name verification. Each failed submit must show its own toast and start nothing, and
 * once one ID photo is attached, a valid name and ID lead to MyMoneyPacketActivity. A second test
 * checks where the two phone-verification screens lead. submit clears earlier toasts and returns
 * the one its tap produced, and pick fakes a gallery answer with a small generated JPEG.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.utils.DialogUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class TrustNameActivityTest extends AppTest {

    private static final String ID = "11010519491231002X";   // 校验位正确

    @Test
    public void needsNameValidIdAndAPhoto() throws Exception {
        signIn("13700011030");
        TrustNameActivity screen = start(TrustNameActivity.class);
        // A name made of one space counts as empty, so the name is trimmed before the check.
        assertEquals("姓名不能为空", submit(screen, " ", ID));
        assertEquals("身份证号不能为空", submit(screen, "张三", ""));
        // The same digits as ID but a different last character: the length is right, the check
        // digit is not.
        assertEquals("身份证号输入不正确", submit(screen, "张三", "110105194912310021"));
        assertEquals("请上传身份证照片", submit(screen, "张三", ID));
        // None of the refused submissions started an activity.
        assertNull(nextStarted());

        pick(screen, R.id.iv_sfz_o, "front.jpg");   // one side is enough
        submit(screen, "张三", ID);
        assertEquals(MyMoneyPacketActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneVerificationLeadsOn() {
        signIn("13700011031");
        start(AuthPhoneNumberActivity.class).findViewById(R.id.tv_next_step).performClick();
        assertEquals(AddYinLianCardSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(AuthPhoneNumberVaryActivity.class).findViewById(R.id.tv_next_step).performClick();
        assertEquals(ChangePayPasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String submit(TrustNameActivity screen, String name, String id) {
        // Resetting first makes a submit that shows no toast return null instead of an older
        // message.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.ed_name)).setText(name);
        ((EditText) screen.findViewById(R.id.ed_id)).setText(id);
        screen.findViewById(R.id.tv_rz_now).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the side's photo, chooses the gallery and answers the system picker with a file. */
    private static void pick(TrustNameActivity screen, int side, String name) throws Exception {
        screen.findViewById(side).performClick();
        settle();
        DialogUtils.mDialog.findViewById(R.id.tv_pic).performClick();
        // The for-result record supplies the intent that receiveResult must answer.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        nextStarted();   // the same picker, as the application saw it
        File file = new File(screen.getCacheDir(), name);
        // A small blank 64 by 40 JPEG is enough for the screen to accept a photo.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }
}
