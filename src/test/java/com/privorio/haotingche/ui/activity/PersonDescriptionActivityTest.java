/*
 * Drives the profile screen end to end: each test signs in its own account, opens the screen, and
 * works it through clicks, dialogs and activity results. The nickname goes through a second
 * activity whose result the test carries back with receiveResult. Gender comes from the dialog
 * held in DialogUtils.mDialog, age from a date picker, and the avatar from a faked gallery answer
 * carrying a generated JPEG. Results are read from the user_info record in GreenDaoHelper, from
 * the backend's copy of the uploaded file, or, in the last test, from a presenter that only
 * records the map it is handed.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.mvp.presenter.MainPresenter;
import com.privorio.haotingche.utils.DialogUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonDescriptionActivityTest extends AppTest {

    @Test
    public void savesNicknameGenderAndAgeAtTheBackend() {
        signIn("13700011010");
        PersonDescriptionActivity screen = start(PersonDescriptionActivity.class);
        // The header shows the phone number with its middle four digits masked, so this proves
        // which account is displayed.
        assertTrue(text(screen).contains("137****1010"));

        // 昵称: typed on the nickname screen and handed back
        screen.findViewById(R.id.ll_nc).performClick();
        // The screen asked for the nickname editor with a result; the test starts that editor
        // itself from the same intent and later feeds its result code and intent back to the
        // screen by hand.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        PersonDescriptionChangeNickActivity nick = start(PersonDescriptionChangeNickActivity.class, asked.intent);
        ((EditText) nick.findViewById(R.id.et_input_nick)).setText("小明");
        nick.findViewById(R.id.tv_txt_right).performClick();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());

        screen.findViewById(R.id.ll_sex).performClick();
        // settle lets the gender dialog come up before DialogUtils.mDialog is read; the girl
        // option is expected to be stored as gender 2.
        settle();
        DialogUtils.mDialog.findViewById(R.id.tv_sex_girl).performClick();

        // 年龄: the birth date picked gives the age shown and sent
        screen.findViewById(R.id.ll_age).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, Calendar.JANUARY, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Only the birth year counts: in year Y the expected age is Y minus 1990. Since the birth
        // date is 1 January, a birthday-aware calculation gives the same number.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        assertEquals("" + age, ((TextView) screen.findViewById(R.id.tv_age)).getText().toString());

        // tv_mx saves the profile; the screen finishing and the re-read user_info bean show the
        // backend accepted the values and the local record was refreshed.
        screen.findViewById(R.id.tv_mx).performClick();
        settle();
        assertTrue(screen.isFinishing());
        UserInfoBean saved = (UserInfoBean) GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        assertEquals("小明", saved.getNickname());
        assertEquals(2, saved.getGender());
        assertEquals(age, saved.getAge());
    }

    @Test
    public void uploadsTheCompressedAvatarAndTheMeTabShowsIt() throws Exception {
        signIn("13700011011");
        PersonDescriptionActivity screen = start(PersonDescriptionActivity.class);
        screen.findViewById(R.id.iv_icon).performClick();
        settle();
        // The avatar tap opens a chooser dialog, and tv_pic takes the gallery branch, which must
        // launch an ACTION_GET_CONTENT picker.
        DialogUtils.mDialog.findViewById(R.id.tv_pic).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = photo();
        // The gallery's answer is faked with a file URI pointing at the generated photo.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_mx).performClick();
        settle();
        String avatar = ((UserInfoBean) GreenDaoHelper.getObject("user_info", UserInfoBean.class)).getAvatar();
        // The stored avatar is a path relative to the backend server, and its HTTP Content-Length
        // is the size actually uploaded.
        int uploaded = new URL(backend.server() + avatar).openConnection().getContentLength();
        assertTrue(uploaded > 0 && uploaded < photo.length());   // Luban recompressed it

        // A newly started main screen must show the uploaded avatar on the me tab instead of the
        // default pi_m drawable.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me_main).performClick();
        settle();
        ImageView shown = main.findViewById(R.id.profile_image_per);
        assertNotEquals(R.drawable.pi_m, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unsetNicknameAndAgeAreNotSentAsTheirLabel() {
        signIn("13700011012");
        PersonDescriptionActivity screen = start(PersonDescriptionActivity.class);
        HashMap<String, String> sent = new HashMap<>();
        // The presenter is swapped after the screen starts, and the replacement only copies the
        // request map, so nothing is sent and no settle is needed before reading it.
        screen.mainPresenter = new MainPresenter() {
            @Override
            public void sendResponse(Activity activity, String url, HashMap map, int auth) {
                sent.putAll(map);
            }
        };
        screen.findViewById(R.id.tv_mx).performClick();
        // With nothing chosen, nickname goes out empty and age as "0", not as the placeholder
        // texts the fields show.
        assertEquals("", sent.get("nickname"));
        assertEquals("0", sent.get("age"));
    }

    /** A noisy photo of about a megabyte, as a camera leaves it. */
    private static File photo() throws Exception {
        // Random 1600 by 1200 pixels compress badly as JPEG, so recompression has room to shrink
        // the file. Seed 1 makes the file identical on every run.
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        // The photo is written under the app's cache dir so the screen can open it through a file
        // URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
