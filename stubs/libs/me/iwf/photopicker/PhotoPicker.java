/*
 * Stand-in for PhotoPicker (not served by any registry): picks images with the system picker.
 * A headless fragment of the calling activity receives the picker's answer, turns each returned
 * Uri into a readable file path (copied into the cache when it is a content Uri) and hands the
 * paths to the activity's onActivityResult under KEY_SELECTED_PHOTOS with the caller's request
 * code, as the screens read them.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String TAG = "PhotoPicker";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Bundle args = new Bundle();

        public PhotoPickerBuilder setPhotoCount(int count) {
            args.putInt("count", count);
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            args.putStringArrayList("selected", selected);
            return this;
        }

        /** The system picker offers no camera, gif or preview switches. */
        public PhotoPickerBuilder setShowCamera(boolean show) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean show) {
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) {
            return this;
        }

        public void start(Activity activity) {
            start(activity, REQUEST_CODE);
        }

        /** The activity must be a FragmentActivity (as all of the app's are). */
        public void start(Activity activity, int requestCode) {
            PickFragment fragment = new PickFragment();
            fragment.setArguments(args);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, args.getInt("count", 9) > 1);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static class PickFragment extends Fragment {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            FragmentActivity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Intent result = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = new ArrayList<>();
                ArrayList<String> selected = getArguments().getStringArrayList("selected");
                if (selected != null) {
                    paths.addAll(selected);
                }
                ClipData clip = data.getClipData();
                int count = clip != null ? clip.getItemCount() : 1;
                for (int i = 0; i < count; i++) {
                    String path = toPath(activity, clip != null ? clip.getItemAt(i).getUri() : data.getData(), i);
                    if (path != null && !paths.contains(path)) {
                        paths.add(path);
                    }
                }
                int max = getArguments().getInt("count", 9);
                while (paths.size() > max) {
                    paths.remove(paths.size() - 1);
                }
                result = new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths);
            }
            final Intent answer = result;
            // Delivered after the activity's own onActivityResult call returns. onActivityResult
            // is protected; reflection reaches the screen's override.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, answer);
                } catch (Exception e) {
                    Log.e(TAG, "cannot deliver the picked photos", e);
                }
            });
        }

        /** A file Uri gives its path; other Uris are copied into the cache. */
        private static String toPath(Context context, Uri uri, int index) {
            if (uri == null) {
                return null;
            }
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File dir = new File(context.getCacheDir(), "photopicker");
            File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    return null;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                return file.getPath();
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + uri, e);
                return null;
            }
        }
    }
}
