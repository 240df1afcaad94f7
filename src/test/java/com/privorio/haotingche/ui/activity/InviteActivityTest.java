/*
 * Checks two screens of a signed-in user. The invite screen shows its rules and links to the
 * invite records, which show a masked phone and a reward status. The message centre shows its
 * channels.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;

public class InviteActivityTest extends AppTest {

    @Test
    public void showsTheRulesAndTheInviteRecords() {
        signIn("13700011040");
        InviteActivity invite = start(InviteActivity.class);
        assertTrue(text(invite).contains("如何邀请?"));
        invite.findViewById(R.id.tv_record).performClick();
        Intent records = nextStarted();
        assertEquals(InviteRecordActivity.class.getName(), records.getComponent().getClassName());
        // Started from the intent the invite screen sent, so any extras it set are kept.
        String shown = text(start(InviteRecordActivity.class, records));
        assertTrue(shown, shown.contains("邀请状态") && shown.contains("188****1234") && shown.contains("注册未获得奖励"));
    }

    @Test
    public void messageCentreShowsItsChannels() {
        signIn("13700011041");
        String shown = text(start(SMSActivity.class));
        assertTrue(shown, shown.contains("消息中心") && shown.contains("系统通知") && shown.contains("停车助理"));
        assertTrue(shown, shown.contains("没有更多数据了"));   // no page stored: load-more ends
    }
}
