/*
 * Signs the administrator in through the real login screen, so the lot id is saved as a real login
 * saves it. Then it checks that the Me tab shows the administrator entry and that each of the four
 * menu entries opens its own screen. The entries and screens arrays are paired by index.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privorio.haotingche.R;

import org.junit.Test;

public class AdministratorsActivityTest extends AdminTest {

    @Test
    public void meTabOpensTheMenuWhoseEntriesOpenTheirScreens() throws Exception {
        // 登录界面记下所管的停车场 (pid), 我的页面凭它显示管理员入口
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13900000000");
        login.findViewById(R.id.tv_next).performClick();
        settle();
        // The code field is a group of single-character boxes; each EditText in it gets the code
        // the backend last sent to this phone.
        ViewGroup code = login.findViewById(R.id.scv_edittext);
        for (int i = 0; i < code.getChildCount(); i++) {
            if (code.getChildAt(i) instanceof EditText) ((EditText) code.getChildAt(i)).setText(backend.lastCode("13900000000"));
        }
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me_main).performClick();
        settle();
        while (nextStarted() != null) ;
        // tap climbs from the matching text to its clickable row before clicking.
        tap(main.getWindow().getDecorView(), R.id.tv_person, "管理员");
        assertEquals(AdministratorsActivity.class.getName(), nextStarted().getComponent().getClassName());

        AdministratorsActivity menu = start(AdministratorsActivity.class);
        String[] entries = {"公共停车场设置", "公共停车场收费标准", "停车记录管理", "停车费用统计查询"};
        Class<?>[] screens = {PublicParkingSettingsActivity.class, FeeStandardActivity.class,
                ParkingRecordsActivity.class, ChargeStatisticsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(menu.getWindow().getDecorView(), R.id.tv_person, entries[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
