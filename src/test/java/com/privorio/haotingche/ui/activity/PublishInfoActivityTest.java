/*
 * Composes posts on the publish screen and checks what publishing leaves in GreenDaoHelper. The
 * first test attaches a generated PNG through a faked gallery result and picks the first row at
 * each region level. It then attaches a video through SelectVideoActivity, whose media query is
 * answered by the Videos provider, and checks that a pull to refresh leaves the grid tappable. The
 * second test publishes straight after typing. The video post is expected to store live_state "4"
 * and the text-only post "5".
 */
package com.privorio.haotingche.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privorio.haotingche.AppTest;
import com.privorio.haotingche.R;
import com.privorio.haotingche.dao.GreenDaoHelper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublishInfoActivityTest extends AppTest {

    @Test
    public void composesAPostWithTextPhotoAreaAndVideo() throws Exception {
        PublishInfoActivity post = start(PublishInfoActivity.class);
        ((TextView) post.findViewById(R.id.et_input_content)).setText("小区车位今天有空");
        post.findViewById(R.id.iv_icon_camera).performClick();
        settle();
        post.findViewById(R.id.tv_pic).performClick();
        File photo = File.createTempFile("post", ".png");
        // An 8 by 8 black PNG is enough; only the fact that a readable image comes back matters.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        // One attached photo leaves the grid with two adapter items, so the count is not simply
        // the number of photos.
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        post.findViewById(R.id.tv_address).performClick();
        // At each level the row at adapter position 0 is clicked through its view holder, so the
        // address becomes the first province, city and area of the data.
        for (Class<? extends Activity> picker : new Class[]{ProvinceActivity.class, CityActivity.class, AreaActivity.class}) {
            Activity screen = start(picker, nextStarted());
            ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals("广东省-广州市-荔湾区", ((TextView) post.findViewById(R.id.tv_address)).getText().toString());

        // Registered under authority "media", which is MediaStore's authority, so the video
        // screen's media queries reach Videos. It must be registered before that screen is
        // started.
        Robolectric.setupContentProvider(Videos.class, "media");
        post.findViewById(R.id.iv_icon_camera).performClick();
        settle();
        post.findViewById(R.id.tv_camera).performClick();
        Intent select = nextStarted();
        while (!select.getComponent().getClassName().equals(SelectVideoActivity.class.getName())) {
            select = nextStarted();   // the area picker's second compose screen comes first
        }
        SelectVideoActivity videos = start(SelectVideoActivity.class, select);
        RecyclerView grid = videos.findViewById(R.id.recyclerView);
        pickFirst(grid);
        // after a pull to refresh, a tap on a video still picks it
        RecyclerView.Adapter<?> before = grid.getAdapter();
        videos.onRefresh();
        await(() -> grid.getAdapter() != before);
        settle();
        pickFirst(grid);   // one item listener still: the tap picks, not throws
        videos.findViewById(R.id.tv_cancel).performClick();
        assertTrue(videos.isFinishing());
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_nice).getVisibility());

        post.findViewById(R.id.btn_addcar).performClick();
        // The stored video path is the one the Videos row supplies.
        assertEquals("4", GreenDaoHelper.getObject("live_state"));
        assertEquals("/sdcard/DCIM/车位.mp4", GreenDaoHelper.getObject("test_picture"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void publishRightAfterTypingKeepsTheText() {
        PublishInfoActivity post = start(PublishInfoActivity.class);
        ((TextView) post.findViewById(R.id.et_input_content)).setText("今晚车位空");
        post.findViewById(R.id.btn_addcar).performClick();
        assertEquals("5", GreenDaoHelper.getObject("live_state"));
        assertEquals("今晚车位空", GreenDaoHelper.getObject("text_s"));
    }

    /** Taps the first video of the grid. */
    private static void pickFirst(RecyclerView grid) {
        // Uses raw touch events instead of performClick, so the tap goes through the grid's own
        // item-touch handling, which is what the refresh check exercises.
        View cell = grid.getChildAt(0);
        touch(grid, MotionEvent.ACTION_DOWN, cell);
        touch(grid, MotionEvent.ACTION_UP, cell);
    }

    private static void touch(View list, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant. The point is 5 px inside the cell's
        // top-left corner, in the grid's coordinates, because getLeft and getTop are relative to
        // the parent.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cell.getLeft() + 5, cell.getTop() + 5, 0));
    }

    /** The device's media store with one video. */
    public static class Videos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns, and the row holds three
            // values: the path, DCIM and 15000L. A projection with a different column count makes
            // addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/车位.mp4", "DCIM", 15000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the write methods below do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
