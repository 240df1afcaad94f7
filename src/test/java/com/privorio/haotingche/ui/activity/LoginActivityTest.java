/*
 * Walks a new phone number through login and on to the main screen. It checks the empty-phone
 * toast, the code request, a wrong code and then the right code. It then binds a plate on the
 * add-car screen that the login hands off to, and reaches main. The stored user_info is checked
 * after sign-in and again after binding.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.ui.view.SecurityCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void newUserSignsInBindsPlateAndReachesMain() {
        String phone = "13700007001";
        LoginActivity login = start(LoginActivity.class);
        EditText et_phone = login.findViewById(R.id.et_phone);
        SecurityCodeView code = login.findViewById(R.id.scv_edittext);

        login.findViewById(R.id.tv_next).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());

        et_phone.setText(phone);
        settle();   // the throttled button lets a tap through after 500 ms
        login.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());

        // Picks a code that must differ from the one the backend last issued for this phone: 1111
        // if that was 0000, otherwise 0000. So the wrong-code toast follows on every run.
        code.editText.setText("0000".equals(backend.lastCode(phone)) ? "1111" : "0000");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // Clears the wrong digits first, so the real code is entered into an empty view.
        code.clearEditText();
        code.editText.setText(backend.lastCode(phone));
        settle();
        assertTrue(GreenDaoHelper.getObject("user_info").contains(phone));
        // For this new user the next screen is the add-car screen, not main.
        Intent bind = nextStarted();
        assertEquals(AddCarActivity.class.getName(), bind.getComponent().getClassName());

        AddCarActivity addCar = start(AddCarActivity.class, bind);
        ((EditText) addCar.findViewById(R.id.input_view)).setText("粤B77001");
        // Typing a complete plate is enough to bind it; no button is pressed before main is
        // started.
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(GreenDaoHelper.getObject("user_info").contains("粤B77001"));
    }
}
