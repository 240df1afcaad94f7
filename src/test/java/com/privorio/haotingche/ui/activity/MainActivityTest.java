/*
 * Exercises the main screen's tab switching and its update check. Each radio button must leave
 * exactly one of the four fragments visible. A newer backend version makes the screen offer an
 * update. Its download either completes and opens the package installer, or is cut off by a local
 * socket server and brings the offer back. The update tests set shared state before the screen
 * starts, since the offer appears as soon as it opens. That state is either the backend's latest
 * version, or a stored forced upgrade plus today's check time.
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.VersionBean;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.ui.fragment.CarOwnerTwoFragment;
import com.privorio.haotingche.ui.fragment.MapFragment;
import com.privorio.haotingche.ui.fragment.ParkPublicFragment;
import com.privorio.haotingche.ui.fragment.PersonInfoFragment;
import com.privorio.haotingche.utils.DownloadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsOnlyItsFragment() {
        signIn("13700007002");
        MainActivity main = start(MainActivity.class);
        // The first tab is visited twice with another in between, so switching back to a fragment
        // that already exists is covered, not only first creation.
        int[] tabs = {R.id.rb_lift_main, R.id.rb_car_service_main, R.id.rb_lift_main, R.id.rb_me_main, R.id.rb_stop_main};
        Class<?>[] shown = {ParkPublicFragment.class, CarOwnerTwoFragment.class, ParkPublicFragment.class, PersonInfoFragment.class, MapFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs posted main-looper work so the fragment transaction from the click is applied
            // before the fragments are counted.
            shadowOf(Looper.getMainLooper()).idle();
            // All four fragments stay added on every tab; switching only hides and shows them.
            assertEquals(4, main.getSupportFragmentManager().getFragments().size());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The fragment must be visible exactly when it is the expected class. A failure
                // message names the tab index and class, e.g. "tab 4: ParkPublicFragment".
                assertEquals("tab " + i + ": " + f.getClass().getSimpleName(), f.getClass() == shown[i], !f.isHidden());
            }
        }
    }

    @Test
    public void dailyCheckOffersTheUpdateAndTheDownloadOpensTheInstaller() {
        signIn("13700007003");
        // Version 2 is above the 1 restored in the finally block, so the check offers an update;
        // restoring 1 keeps later tests from seeing one.
        backend.latestVersion = 2;
        try {
            MainActivity main = start(MainActivity.class);
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(choice.isShowing());
            choice.findViewById(R.id.btn_update).performClick();
            settle();
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            // 100% in the progress dialog shows the whole file arrived before the installer intent
            // is checked.
            assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk reaches the installer through a content URI under the app's file provider
            // authority.
            assertEquals("com.privorio.haotingche.fileprovider", install.getData().getAuthority());
            assertTrue(new File(DownloadUtil.getDownloadPath(main), "zhaohuobanboche.apk").length() > 0);
        } finally {
            backend.latestVersion = 1;
        }
    }

    @Test
    public void aDownloadCutOffClosesTheProgressAndOffersTheUpdateAgain() throws Exception {
        signIn("13700007004");
        // Port 0 picks a free loopback port, and a backlog of 1 is enough for the single download
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {   // sends the headers and two bytes of the file, then the connection drops
            try (Socket s = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Reads request lines up to the empty line that ends the headers; the request
                // itself is not checked.
                while (!request.readLine().isEmpty()) {
                }
                // Declares 100000 bytes but sends only two, so when the socket closes the body is
                // far short of its stated length.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nPK".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        VersionBean forced = new VersionBean();   // a forced upgrade stored earlier; today's check done
        forced.type = "1";
        forced.version_code = "2";
        forced.url = "http://127.0.0.1:" + server.getLocalPort() + "/app.apk";
        GreenDaoHelper.insertorupdate("new_version", forced);
        // Storing now as the last check time keeps the screen from asking the backend. The stored
        // forced upgrade, whose URL points at the local server, is then the one offered.
        GreenDaoHelper.insertorupdate("last_check_update_time", System.currentTimeMillis());
        start(MainActivity.class);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.findViewById(R.id.btn_update).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Waits for the failure to close the progress dialog. The server is closed only after
        // that, so the failure came from the short body.
        await(() -> !progress.isShowing());
        server.close();
        assertFalse(progress.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The choice dialog is still up, so the user can start the update again.
        assertTrue(choice.isShowing());
    }
}
