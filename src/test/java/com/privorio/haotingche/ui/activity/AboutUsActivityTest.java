/*
 * Drives the version row of the about screen against the test backend. While the backend's latest
 * version is 1, a click only shows a toast. After the latest version is raised, the update
 * dialog's button leads to an install intent whose data comes from the app's file provider.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void versionRowChecksAndDownloadsTheUpdate() {
        signIn("13700007006");
        AboutUsActivity about = start(AboutUsActivity.class);
        RecyclerView rows = about.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();   // 当前版本 (after the header)
        // The version check replies asynchronously, so settle up to ten times until some toast
        // appears.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
        }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Raising the latest version makes the same click offer an update; the finally block puts
        // it back to 1 so later tests see no update.
        backend.latestVersion = 2;
        try {
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            settle();
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            choice.findViewById(R.id.btn_update).performClick();
            settle();
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("com.privorio.haotingche.fileprovider", install.getData().getAuthority());
        } finally {
            backend.latestVersion = 1;
        }
    }
}
