/*
 * Stand-in for NiceVideoPlayer (not served by any registry): plays a file path or URL with the
 * platform's MediaPlayer on a TextureView, under the controller's cover and play button.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** The platform MediaPlayer; the only player type here. */
    public static final int TYPE_NATIVE = 222;

    private int playerType = TYPE_NATIVE;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private TextureView textureView;
    private Surface surface;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The type is only stored: every player here uses the platform MediaPlayer, unlike the
     * library, where TYPE_IJK selects IjkPlayer.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        release();
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * True from start until release, preparing included, where the library reports true only in
     * its playing state.
     */
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    public void start() {
        if (mediaPlayer != null || url == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> release());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtil.i("play error " + what + "/" + extra + ": " + url);
            release();
            return true;
        });
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (controller != null) {
            controller.onPlayingChanged(true);
        }
        try {
            // A plain path has no scheme, which MediaPlayer reads as a file.
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.i("cannot play " + url + ": " + e);
            release();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (controller != null) {
            controller.onPlayingChanged(false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
