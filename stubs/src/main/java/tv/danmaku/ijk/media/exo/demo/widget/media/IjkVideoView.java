// Stand-in for the ijkplayer demo widgets (tv.danmaku.ijk.media.exo.demo.widget.media), which are
// in no artifact. A FrameLayout video view: setVideoPath creates an IjkMediaPlayer (the
// MediaPlayer-based stand-in) and prepares it; frames go to a TextureRenderView child. start() asked
// for before the player is prepared is carried out once it is; so is a seekTo. By default the
// texture keeps the video's aspect ratio inside the view; notChangeVideoLayout() makes it fill the
// view, for callers that size the view themselves from mVideoWidth / mVideoHeight.
package tv.danmaku.ijk.media.exo.demo.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Nothing here reads the value given to setInitPlayerType, and every video goes through one
 * TextureRenderView and this stub's IjkMediaPlayer. The player is created and prepared as soon as
 * a path is set, even before the texture exists, and onSurfaceTextureAvailable attaches the
 * surface later. The listener fields are read only when a player callback fires, so a listener set
 * after setVideoPath still gets the events of the current video.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    public Context context;
    /** Size of the current video in pixels, 0 until the player reports it. */
    public int mVideoWidth;
    public int mVideoHeight;

    private final TextureRenderView mRenderView;
    private Surface mSurface;
    private IjkMediaPlayer mMediaPlayer;
    private Uri mUri;
    private Map<String, String> mHeaders;
    private boolean mPrepared;
    private boolean mTargetPlaying;
    private long mSeekWhenPrepared;
    private boolean mLooping;
    private int mStartOnPrepared;
    private int mPlayerType;
    private boolean mChangeVideoLayout = true;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mRenderView = new TextureRenderView(context);
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                releaseSurface();
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(mRenderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public void setVideoPath(String path) {
        setVideoPath(path, (Map<String, String>) null);
    }

    public void setVideoPath(String path, Map<String, String> headers) {
        mUri = path == null ? null : Uri.parse(path);
        mHeaders = headers;
        mSeekWhenPrepared = 0;
        openVideo();
    }

    /** 1: start playing as soon as the video is prepared. */
    public IjkVideoView setStartOnPrepared(int startOnPrepared) {
        mStartOnPrepared = startOnPrepared;
        return this;
    }

    /** Which decoder the real library would use; this stand-in always plays through MediaPlayer. */
    public IjkVideoView setInitPlayerType(int playerType) {
        mPlayerType = playerType;
        return this;
    }

    public IjkVideoView setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
        return this;
    }

    /** The texture then fills the view instead of keeping the video's aspect ratio. */
    public void notChangeVideoLayout() {
        mChangeVideoLayout = false;
        mRenderView.setVideoSize(0, 0);
    }

    /** The player of the current video, null before setVideoPath and after stopPlayback. */
    public IMediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    private void openVideo() {
        release();
        if (mUri == null) {
            return;
        }
        mPrepared = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", mStartOnPrepared);
        player.setLooping(mLooping);
        player.setOnPreparedListener(mp -> {
            mPrepared = true;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            applyVideoSize();
            if (mSeekWhenPrepared > 0) {
                mp.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            if (mTargetPlaying && !mp.isPlaying()) {
                mp.start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        });
        // The stub player always reports a sample aspect ratio of 1:1, whereas ijkplayer reports
        // the stream's own. The texture is therefore fitted to the raw pixel size, even for video
        // with non-square pixels.
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            mVideoWidth = width;
            mVideoHeight = height;
            applyVideoSize();
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (!mLooping) {
                mTargetPlaying = false;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
        player.setOnInfoListener((mp, what, extra) ->
                mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "error " + what + "," + extra + " playing " + mUri);
            mTargetPlaying = false;
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        });
        try {
            player.setDataSource(getContext(), mUri, mHeaders);
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + mUri, e);
            mTargetPlaying = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, 1, 0);
            }
        }
    }

    private void applyVideoSize() {
        if (mChangeVideoLayout) {
            mRenderView.setVideoSize(mVideoWidth, mVideoHeight);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    public void start() {
        mTargetPlaying = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        setKeepScreenOn(true);
    }

    public void pause() {
        mTargetPlaying = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        setKeepScreenOn(false);
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release();
        mTargetPlaying = false;
        setKeepScreenOn(false);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /** Length of the video in ms, 0 while it is not prepared. */
    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }
}
