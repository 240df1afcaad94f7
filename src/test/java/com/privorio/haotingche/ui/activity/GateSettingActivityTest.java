/*
 * Checks that the gate screen lists both of the lot's gates, each with its code, name, direction
 * and location.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GateSettingActivityTest extends AdminTest {

    @Test
    public void listsTheLotsGates() throws Exception {
        signInAdmin();
        String shown = text(start(GateSettingActivity.class));
        assertTrue(shown, shown.contains("G01\n北门入口\n入口\n市民中心B区北门") && shown.contains("G02\n南门出口\n出口\n市民中心B区南门"));
    }
}
