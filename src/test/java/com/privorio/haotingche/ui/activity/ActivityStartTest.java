/*
 * Shows that the launch screen routes by the saved sign-in: to login before any token is stored,
 * and to the main screen once signIn has stored one.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;

import com.privorio.haotingche.AppTest;

import org.junit.Test;

public class ActivityStartTest extends AppTest {

    @Test
    public void opensLoginWithoutTokenAndMainWithOne() {
        start(ActivityStart.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("13800000101");
        start(ActivityStart.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
