// Stand-in for the phone (the host): runs the app under Robolectric and plays a script of user steps; see the class comment.
package com.privorio.haotingche.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, as the phone would do it: starts the app's launcher activity under Robolectric against the
 * backend stand-in (Backend) and plays a script, one step a line:
 *   type ID TEXT | click ID | tap TEXT (the row or view showing TEXT) | hold TEXT (long press) | back | wait |
 *   start CLASS [key=value ...] (as the system starts a screen) | broadcast ACTION [key=value ...] |
 *   pick FILE (the gallery or camera answers the top screen's request with FILE)
 * ID is a view id name ("et_phone", "android:button1"), the topmost where several views have it; "${code}" in
 * TEXT is the SMS code the backend last sent.
 * After each step it prints the toasts shown, the top window's visible texts and saves OUT/step-NN.png of it.
 * Usage: java ... com.privorio.haotingche.host.AppRunner SCRIPT [OUT_DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    public static void main(String[] args) {
        System.setProperty("runner.script", args[0]);
        System.setProperty("runner.out", args.length > 1 ? args[1] : "target/run");
        Result r = new JUnitCore().run(AppRunner.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Points the app at the backend stand-in and gives the device its permissions and a location. */
    public static void prepareDevice() throws Exception {
        System.setProperty("haotingche.server", Backend.get().server());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Backend.LATITUDE);
        here.setLongitude(Backend.LONGITUDE);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int step, toasts;
    private String phone = "";

    @Test
    public void run() throws Exception {
        prepareDevice();
        ResolveInfo camera = new ResolveInfo();   // the phone's camera app and media store, answered by the step "pick"
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        new File(System.getProperty("runner.out")).mkdirs();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("runner.script")));
        push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(1);
        report("launch");
        for (String line : lines) {
            String[] p = line.trim().split("\\s+", 3);
            if (p[0].isEmpty() || p[0].startsWith("#")) continue;
            int seconds = 1;
            switch (p[0]) {
                case "type":
                    String text = p.length > 2 ? p[2] : "";
                    if (text.matches("1\\d{10}")) phone = text;
                    textView(view(p[1])).setText(text.replace("${code}", String.valueOf(Backend.get().lastCode(phone))));
                    break;
                case "click": view(p[1]).performClick(); break;
                case "tap": tap(topWindow(), line.trim().substring(4).trim()); break;
                case "hold": press(topWindow(), line.trim().substring(5).trim(), true); break;
                case "pick": pick(new File(p[1])); break;
                case "back": // a BACK key to the top window, as the system sends it: dialogs and activities react
                    topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    topWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "wait": seconds = 3; break;
                case "start": push(intent(new Intent().setClassName(app, p[1]), p)); break;
                case "broadcast": app.sendBroadcast(intent(new Intent(p[1]).setPackage(app.getPackageName()), p)); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            settle(seconds);
            report(line.trim());
            if (stack.isEmpty()) { System.out.println("(app closed)"); return; }
        }
    }

    /** The phone's media store, as far as a camera request needs it: a scanned file keeps its file URI. */
    public static class Media extends ContentProvider {
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static Intent intent(Intent intent, String[] p) {
        for (String kv : p.length > 2 ? p[2].split("\\s+") : new String[0]) {
            String[] e = kv.split("=", 2);
            intent.putExtra(e[0], e.length > 1 ? e[1] : "");
        }
        return intent;
    }

    private void push(Intent intent) throws Exception {
        if (intent.getComponent() == null) { // another app's screen (picker, installer, dialer): not part of this run
            System.out.println("   (asks the system for: " + intent.getAction() + ")");
            return;
        }
        int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (ActivityController<? extends Activity> c : stack) { // singleTask: back to the one there, with the new intent
            if (mode == ActivityInfo.LAUNCH_SINGLE_TASK && c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                while (stack.peek() != c) stack.pop().pause().stop().destroy();
                c.newIntent(intent).restart().resume();
                return;
            }
        }
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(c, intent).setup());
    }

    /** As the gallery (the file's URI) or the camera (the file written to EXTRA_OUTPUT) answers the newest request. */
    private void pick(File file) throws Exception {
        Activity top = stack.peek().get();
        ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();   // the newest
        if (asked == null) throw new IllegalStateException("the top screen asked for no picture");
        Intent data = new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(file.toPath(), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
            data = null;
        }
        shadowOf(top).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    /** Runs posted work and the backend's replies for a while, starts activities asked for, closes finished ones. */
    private void settle(int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) push(next);
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (stack.isEmpty()) break;
                try { // hands the result back when the screen below started it for one
                    shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
                stack.peek().restart().resume();
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String name) {
        int id = app.getResources().getIdentifier(name, "id", name.contains(":") ? null : app.getPackageName());
        View v = id == 0 || topWindow() == null ? null : last(topWindow(), id);
        if (v == null) throw new IllegalArgumentException("no view '" + name + "' in the top window");
        return v;
    }

    private static View last(View v, int id) { // the last in drawing order: an overlay dialog's over a list row's
        View found = v.getId() == id ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View inner = last(((ViewGroup) v).getChildAt(i), id);
            if (inner != null) found = inner;
        }
        return found;
    }

    /** The view itself, or the text field inside a compound view (the code-entry boxes). */
    private static TextView textView(View v) {
        for (int i = 0; !(v instanceof TextView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child instanceof android.widget.EditText) return (TextView) child;
        }
        return (TextView) v;
    }

    /** Clicks the nearest clickable view (or list row) around the first visible text that contains the given text. */
    public static void tap(View root, String text) {
        press(root, text, false);
    }

    /** A click, or with hold a long click, on the nearest view (or list row) around the text that reacts to it. */
    private static void press(View root, String text, boolean hold) {
        View v = find(root, text);
        if (v == null) throw new IllegalArgumentException("no text '" + text + "' in the top window");
        while (!(hold ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a ListView row: the list's item (long) click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!hold) list.performItemClick(v, position, list.getItemIdAtPosition(position));
                else list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
        if (hold) v.performLongClick(); else v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View topWindow() { // the newest window still shown: an activity's decor view or a dialog's
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE && v.getWidth() > 0) return v;
        }
        return null;
    }

    private void report(String what) throws Exception {
        View root = topWindow();
        System.out.printf("== step %d: %s  [%s]%n", step, what, stack.isEmpty() ? "-" : stack.peek().get().getLocalClassName());
        for (List<Toast> shown = shadowOf(app).getShownToasts(); toasts < shown.size(); toasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        if (root == null) return;
        printText(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp)); // real pixels thanks to @GraphicsMode(NATIVE)
        File png = new File(System.getProperty("runner.out"), String.format("step-%02d.png", step++));
        try (OutputStream o = new FileOutputStream(png)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("   screenshot: " + png);
    }

    private static void printText(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : "(hint) " + t.getHint();
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
            if (text.length() > 0) System.out.printf("   %-16s %s%n", name, text);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) printText(((ViewGroup) v).getChildAt(i));
    }
}
