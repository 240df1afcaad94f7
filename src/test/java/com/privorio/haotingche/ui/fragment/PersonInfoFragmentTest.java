/*
 * Opens MainActivity's me tab and checks the profile header and menu rows for two users. The
 * administrator, whose stored pid marks a managed lot, sees the nickname and can open the profile,
 * the wallet showing the balance, and the administrator screen. A user with pid 0 sees the phone
 * number as the name and is refused the administrator row with a toast. Each check reads the
 * intents the taps start, drained through next() so earlier ones do not interfere.
 */
package com.privorio.haotingche.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.UserInfoBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.ui.activity.AdministratorsActivity;
import com.privorio.haotingche.ui.activity.MainActivity;
import com.privorio.haotingche.ui.activity.MyMoneyPacketActivity;
import com.privorio.haotingche.ui.activity.PersonDescriptionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonInfoFragmentTest extends AppTest {

    @Test
    public void showsTheUserAndOpensItsScreens() {
        signIn("13900000000");
        GreenDaoHelper.insertorupdate("pid", "1");   // as the login screen stores the administrator's lot
        MainActivity main = meTab();
        // The expected nickname and balance are read back from the cached user_info record, the
        // same data the fragment shows.
        UserInfoBean user = (UserInfoBean) GreenDaoHelper.getObject("user_info", UserInfoBean.class);
        assertEquals(user.getNickname(), ((TextView) main.findViewById(R.id.tv_name_p)).getText().toString());

        main.findViewById(R.id.profile_image_per).performClick();
        assertEquals(PersonDescriptionActivity.class.getName(), next().getComponent().getClassName());
        Intent wallet = row(main, "我的钱包");
        assertEquals(MyMoneyPacketActivity.class.getName(), wallet.getComponent().getClassName());
        assertTrue(text(start(MyMoneyPacketActivity.class, wallet)).contains(user.getBalance()));
        assertEquals(AdministratorsActivity.class.getName(), row(main, "管理员").getComponent().getClassName());
    }

    @Test
    public void refusesTheAdministratorScreenToOthers() {
        signIn("13700011020");
        GreenDaoHelper.insertorupdate("pid", "0");
        MainActivity main = meTab();
        // This user has no nickname, so the name field is expected to show the phone number.
        assertEquals("13700011020", ((TextView) main.findViewById(R.id.tv_name_p)).getText().toString());
        // null means the tap started no screen; the refusal shows up only as a toast.
        assertEquals(null, row(main, "管理员"));
        assertEquals("您不是管理员,无权限操作", ShadowToast.getTextOfLatestToast());
    }

    private MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me_main).performClick();
        settle();
        // Drains the intents started while switching tabs, so later checks see only the intents
        // their own taps start.
        next();
        return main;
    }

    /** Taps the menu row showing the title; the screen it starts, or null. */
    private Intent row(MainActivity main, String title) {
        // The menu list is reached from the name view's grandparent, which must contain both the
        // header and the RecyclerView.
        RecyclerView list = ((View) main.findViewById(R.id.tv_name_p).getParent().getParent()).findViewById(R.id.recyclerView);
        // Only children currently laid out are searched, so a row scrolled out of view is not
        // found and nothing is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Matching continues after a hit, so every laid-out row with that title is clicked.
            if (title.equals(((TextView) item.findViewById(R.id.tv_person)).getText().toString())) {
                item.performClick();
            }
        }
        settle();
        // Returns the last intent started after the click, or null when the tap started none.
        return next();
    }

    /** The last screen started, dropping those before it. */
    private static Intent next() {
        Intent last = null;
        // nextStarted() hands out each started intent once, in order, and null when none remain;
        // with intents A then B queued, the loop keeps B.
        for (Intent i; (i = nextStarted()) != null; ) {
            last = i;
        }
        return last;
    }
}
