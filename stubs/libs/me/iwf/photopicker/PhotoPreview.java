/*
 * Stand-in for PhotoPicker's PhotoPreview (not served by any registry): shows the photos full
 * screen in a dialog, starting at the given one; a tap shows the next, back closes.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int current;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int current) {
            this.current = current;
            return this;
        }

        /** The preview only shows; nothing can be deleted from it. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean show) {
            return this;
        }

        /**
         * Shows a dialog and returns no result, unlike the library, which opens its own paging
         * activity for a result; an empty or null list shows nothing here.
         */
        public void start(Activity activity) {
            if (photos == null || photos.isEmpty()) {
                return;
            }
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.BLACK);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView index = new TextView(activity);
            index.setTextColor(Color.WHITE);
            index.setPadding(24, 24, 24, 24);
            root.addView(index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            Runnable show = () -> {
                index.setText((current + 1) + "/" + photos.size());
                Glide.with(activity).load(photos.get(current)).into(image);
            };
            current = Math.max(0, Math.min(current, photos.size() - 1));
            show.run();
            root.setOnClickListener(v -> {
                current = (current + 1) % photos.size();
                show.run();
            });
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(root);
            dialog.show();
        }
    }
}
