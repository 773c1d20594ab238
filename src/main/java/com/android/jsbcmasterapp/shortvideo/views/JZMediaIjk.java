/*
 * Plays a Jzvd's data source through IjkMediaPlayer, running setup, the posted controls and
 * release on a private HandlerThread and handing each player event to the Jzvd on the main looper.
 * prepare() creates that thread and a main-thread handler, then builds the player on the new
 * thread with its listeners, data source and saved surface. start, pause, seekTo and setVolume
 * post to the same thread and do nothing before prepare has run. The first available
 * SurfaceTexture is kept in SAVED_SURFACE and starts prepare(); release() queues the player's
 * release and the thread's quit, then clears the player field.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * JZVD media engine on IjkMediaPlayer, passed as a class to Jzvd.setUp(url, title, screen,
 * JZMediaIjk.class). The player is driven on its own thread; its events go back to the Jzvd on
 * the main thread.
 */
public class JZMediaIjk extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created on the media thread inside prepare(); null before that runnable runs and right after
     * release(). The getters and the posted runnables check for null.
     */
    private IjkMediaPlayer ijkMediaPlayer;

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Queues the release of any existing player on the old media thread before the fields
        // below are replaced with a new thread and new handlers.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler(Looper.getMainLooper());
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ijkMediaPlayer = new IjkMediaPlayer();
                    // Player option that stops playback from starting by itself once prepared, so
                    // it waits for start().
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
                    ijkMediaPlayer.setOnPreparedListener(JZMediaIjk.this);
                    ijkMediaPlayer.setOnCompletionListener(JZMediaIjk.this);
                    ijkMediaPlayer.setOnErrorListener(JZMediaIjk.this);
                    ijkMediaPlayer.setOnInfoListener(JZMediaIjk.this);
                    ijkMediaPlayer.setOnVideoSizeChangedListener(JZMediaIjk.this);
                    // Looping and headers are read from the Jzvd's current data source at the time
                    // this runnable runs.
                    ijkMediaPlayer.setLooping(jzvd.jzDataSource.looping);
                    HashMap<String, String> headers = jzvd.jzDataSource.headerMap;
                    String url = jzvd.jzDataSource.getCurrentUrl().toString();
                    // A non-empty header map needs the overload that takes a context and a Uri;
                    // otherwise the plain URL string is used.
                    if (headers != null && !headers.isEmpty()) {
                        ijkMediaPlayer.setDataSource(jzvd.getContext(), android.net.Uri.parse(url), headers);
                    } else {
                        ijkMediaPlayer.setDataSource(url);
                    }
                    // Wraps the saved texture in a Surface so frames reach the Jzvd's texture
                    // view; if no texture is saved at this point, a surface can still come later
                    // through setSurface.
                    if (SAVED_SURFACE != null) {
                        ijkMediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                    }
                    ijkMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            jzvd.onError(1000, 1000);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void start() {
        // Before the first prepare() there is no media thread, so the call is dropped.
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the media thread, because release() may have cleared the field
                // after this runnable was posted.
                if (ijkMediaPlayer != null) ijkMediaPlayer.start();
            }
        });
    }

    @Override
    public void pause() {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ijkMediaPlayer != null) ijkMediaPlayer.pause();
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer != null && ijkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(final long time) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ijkMediaPlayer != null) ijkMediaPlayer.seekTo(time);
            }
        });
    }

    @Override
    public void release() {
        // Acts only when a player exists. The thread and player are copied into finals so the
        // posted runnable frees these instances even if prepare() replaces the fields first.
        if (mMediaHandler != null && mMediaHandlerThread != null && ijkMediaPlayer != null) {
            final HandlerThread thread = mMediaHandlerThread;
            final IjkMediaPlayer player = ijkMediaPlayer;
            // Cleared at once so the next onSurfaceTextureAvailable stores its texture and calls
            // prepare() again.
            SAVED_SURFACE = null;
            mMediaHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The surface is detached before the player is released, and the thread quits
                    // only after both steps, as the last work of its own queue.
                    player.setSurface(null);
                    player.release();
                    thread.quit();
                }
            });
            // Nulled on the caller's thread right away, so the getters return 0 and later posted
            // runnables skip the player.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no player exists, for example before the media thread has built it or
        // after release().
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getDuration();
    }

    @Override
    public void setVolume(final float leftVolume, final float rightVolume) {
        if (mMediaHandler == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ijkMediaPlayer != null) ijkMediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    /** The player has no speed control; playback stays at normal speed. */
    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setSurface(Surface surface) {
        // Runs directly on the caller's thread, unlike the posted controls, and does nothing while
        // no player exists.
        if (ijkMediaPlayer != null) ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Each player callback is reposted to the main-thread handler created in prepare(), so the
        // Jzvd is only called on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onError(what, extra);
            }
        });
        // Returning true tells the player the error was handled here.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onInfo(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, final int width, final int height, int sarNum, int sarDen) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                jzvd.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first available texture is saved and starts playback setup. A later call puts the
        // saved texture back on the Jzvd's texture view, so the player keeps drawing into the
        // texture it was given.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps TextureView from releasing the texture when it goes away, so the
        // saved texture can be set back on the view later.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
