package com.privorio.haotingche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.host.AppRunner;
import com.privorio.haotingche.host.Backend;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Base of the tests: the device as the runner prepares it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void prepareDevice() throws Exception {
        AppRunner.prepareDevice();
        backend = Backend.get();
        // a new app for each test: the singletons that outlive it in this JVM go with the old one
        for (Field old : new Field[] {EventBus.class.getDeclaredField("defaultInstance"), LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            old.setAccessible(true);
            old.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache"); // the roots of the old app's folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Signs the phone's user in as the login screen leaves it: the token and user info cached. Returns the token. */
    protected String signIn(String phone) {
        String token = backend.signIn(phone);
        GreenDaoHelper.insertorupdate("user", token);
        GreenDaoHelper.insertorupdate("user_info", backend.userInfo(token));
        return token;
    }

    /** A request straight to the stand-in as the token's user (a test's set-up); the reply's JSON object. */
    public static JsonObject api(String token, String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().server() + "api/app/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Reader reply = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reply).getAsJsonObject();
        }
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the backend's replies arrive and runs what they post to the main thread. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            settleOnce();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settleOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets replies arrive (as settle does) until the condition holds, for ten seconds at most. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settleOnce();
        }
    }

    /** Clicks the nearest clickable view around the first shown text containing the given text. */
    protected static void tap(View root, String text) {
        AppRunner.tap(root, text);
    }

    /** Pulls the screen's list down to refresh while the device has no network; the list's refresh view. */
    protected static PtrFrameLayout refreshOffline(Activity screen) {
        PtrFrameLayout refresh = screen.findViewById(R.id.pull_to_refresh);
        refresh.setDurationToCloseHeader(0);   // the header scrolls at once: its scrolling needs a clock that runs
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        refresh.autoRefresh(true, 0);
        shadowOf(network).setActiveNetworkInfo(connected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return refresh;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** All visible text of the screen, one string, for assertions. */
    protected static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
