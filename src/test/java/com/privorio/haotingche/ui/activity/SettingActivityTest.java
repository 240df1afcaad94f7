/*
 * Checks the settings list. Each of the first five rows must open its screen, and the three rule
 * rows must pass a type equal to their position. The switches on rows 2 and 3 must keep separate
 * state, the type-3 rule screen must show its usage-flow text, and signing out must open login,
 * finish the screen and clear the stored user and user_info.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.ui.activity.rule.MoneyRuleActivity;

import org.junit.Test;

public class SettingActivityTest extends AppTest {

    @Test
    public void rowsOpenTheirScreensAndSignOutReturnsToLogin() throws Exception {
        signIn("13700007005");
        SettingActivity setting = start(SettingActivity.class);
        RecyclerView rows = setting.findViewById(R.id.recyclerView);
        // Entries line up with adapter positions 0 to 4, and positions 1 to 3 all open
        // MoneyRuleActivity.
        Class<?>[] screens = {SuggestionsActivity.class, MoneyRuleActivity.class, MoneyRuleActivity.class, MoneyRuleActivity.class, AboutUsActivity.class};
        Intent next = null;
        for (int i = 0; i < screens.length; i++) {
            Thread.sleep(500);   // rows ignore taps closer than 500 ms
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == MoneyRuleActivity.class) {
                // The default of 0 can never equal i for rows 1 to 3, so a missing type extra
                // fails here.
                assertEquals(i, next.getIntExtra("type", 0));
            }
        }
        // rows 2 and 3: each switch keeps its own state
        View second = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.but_selector_setting);
        View third = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.but_selector_setting);
        Thread.sleep(500);
        // Both switches are clicked in turn; each must end up selected, which fails if toggling
        // one changes the other.
        second.performClick();
        Thread.sleep(500);
        third.performClick();
        assertTrue(second.isSelected() && third.isSelected());

        // Started directly with type 3 instead of through a row.
        Intent rule = new Intent(setting, MoneyRuleActivity.class).putExtra("type", 3);
        assertTrue(text(start(MoneyRuleActivity.class, rule)).contains("停车使用流程"));

        setting.findViewById(R.id.tv_log_back).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Signing out empties both the stored token and the stored profile.
        assertTrue(TextUtils.isEmpty(GreenDaoHelper.getObject("user")));
        assertTrue(TextUtils.isEmpty(GreenDaoHelper.getObject("user_info")));
    }
}
