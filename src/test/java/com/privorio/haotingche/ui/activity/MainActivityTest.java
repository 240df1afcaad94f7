package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment;
import com.privorio.haotingche.ui.fragment.MapFragment;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;
import com.privorio.haotingche.ui.fragment.PersonInfoFragment;
import com.privorio.haotingche.utils.DownloadUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsOnlyItsFragment() {
        signIn("13700007002");
        MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.rb_lift_main, R.id.rb_car_service_main, R.id.rb_lift_main, R.id.rb_me_main, R.id.rb_stop_main};
        Class<?>[] shown = {ParkPublicFragment.class, CarOwnerTwoFragment.class, ParkPublicFragment.class, PersonInfoFragment.class, MapFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, main.getSupportFragmentManager().getFragments().size());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals("tab " + i + ": " + f.getClass().getSimpleName(), f.getClass() == shown[i], !f.isHidden());
            }
        }
    }

    @Test
    public void dailyCheckOffersTheUpdateAndTheDownloadOpensTheInstaller() {
        signIn("13700007003");
        backend.latestVersion = 2;
        try {
            MainActivity main = start(MainActivity.class);
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(choice.isShowing());
            choice.findViewById(R.id.btn_update).performClick();
            settle();
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.privorio.haotingche.fileprovider", install.getData().getAuthority());
            assertTrue(new File(DownloadUtil.getDownloadPath(main), "zhaohuobanboche.apk").length() > 0);
        } finally {
            backend.latestVersion = 1;
        }
    }
}
