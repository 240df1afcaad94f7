/*
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController (not served by any registry): the cover
 * image, title, length and a play button over the player; a tap plays or stops.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView image;
    private final TextView title, length, play;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = label(Gravity.TOP | Gravity.START);
        length = label(Gravity.BOTTOM | Gravity.END);
        play = label(Gravity.CENTER);
        play.setText("▶");
        play.setTextSize(40);
        // A tap anywhere starts or releases the video; the library's controller instead has
        // separate start, pause, seek and full-screen controls.
        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.release();
            } else {
                player.start();
            }
        });
    }

    private TextView label(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Length in milliseconds, shown as mm:ss. */
    public void setLenght(long millis) {
        long seconds = millis / 1000;
        length.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public ImageView imageView() {
        return image;
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** The cover and play button hide while the video plays. */
    void onPlayingChanged(boolean playing) {
        image.setVisibility(playing ? GONE : VISIBLE);
        play.setVisibility(playing ? GONE : VISIBLE);
    }
}
