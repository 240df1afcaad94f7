/*
 * Image and video helpers. compressWithRx hands the first picked photo to Luban and shows the
 * result, or the uncompressed file on error, through show, which moves the Glide load onto the UI
 * thread. handleVideoOnKitKat turns a picked video uri into a path, resolving media-document uris
 * to a MediaStore query by id.
 */
package com.privorio.haotingche.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CameraUtils {

    /**
     * 压缩选中的第一张图片（Luban，异步），压缩后显示在 target 中；压缩失败时显示原图。
     */
    public static void compressWithRx(List<String> photos, final Activity activity, final ImageView target) {
        // Null or empty lists do nothing; only the first path is compressed.
        if (photos == null || photos.isEmpty()) {
            return;
        }
        final File source = new File(photos.get(0));
        Luban.with(activity)
                .load(source)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        show(activity, file, target);
                    }

                    @Override
                    public void onError(Throwable e) {
                        show(activity, source, target);
                    }
                }).launch();
    }

    private static void show(final Activity activity, final File file, final ImageView target) {
        // The callback thread is not fixed here, so the Glide load is posted to the UI thread and
        // skipped once the activity is finishing.
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                Glide.with(activity).load(file).into(target);
            }
        });
    }

    /**
     * 选视频返回的 uri 转成 "文件路径-时长(ms)"；解析不到时返回 ""。
     */
    public static String handleVideoOnKitKat(Intent data, Activity activity) {
        Uri uri = data.getData();
        if (uri == null) {
            return "";
        }
        // A file uri returns its path alone, without the duration suffix.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        // 文档选择器返回的 media 文档 uri，如 video:123
        if (DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A document id such as video:123 splits to its last part, 123, which becomes the
            // MediaStore _ID in the query below.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Video.Media._ID + "=?";
            args = new String[]{split[split.length - 1]};
        }
        // Other content uris are queried directly with no selection.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, selection, args, null);
        if (cursor == null) {
            return "";
        }
        try {
            // Only the first row is read: a path of /sdcard/a.mp4 with a duration of 15000 ms
            // gives /sdcard/a.mp4-15000, and no row gives an empty string.
            return cursor.moveToFirst() ? cursor.getString(0) + "-" + cursor.getLong(1) : "";
        } finally {
            cursor.close();
        }
    }
}
