/*
 * Implements AbstructProvider by querying the external MediaStore video table sorted by
 * DATE_MODIFIED descending and turning each row into a Video of file path, bucket name and
 * duration. Each getList call builds a new list, and the list stays empty when the query returns
 * no cursor.
 */
package com.privorio.haotingche.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.privorio.haotingche.bean.Video;
import com.privorio.haotingche.mvp.presenter.AbstructProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库读取本机视频，新的在前
 */
public class VideoProvider implements AbstructProvider {
    private final Context context;

    public VideoProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<?> getList() {
        List<Video> list = new ArrayList<>();
        // The order of this projection fixes the column indexes 0, 1 and 2 read in the loop, so
        // reordering it would put the wrong values into each Video.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // 相册名取所在文件夹名
                    list.add(new Video(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        return list;
    }
}
