// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves; the real one is a
// native FFmpeg player. This one plays through android.media.MediaPlayer. Options are kept; of
// them only "start-on-prepared" (player category) is acted on. A start() asked for while the
// player is still preparing is carried out once it is prepared, and calls made in a state where
// MediaPlayer would throw are ignored.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * mState follows MediaPlayer's documented states. setDataSource moves it to initialized,
 * prepareAsync to preparing, and the prepared callback to prepared. start, pause, stop,
 * completion, error, reset and release move it to the matching states. start, pause, stop, seekTo
 * and the getters check it before calling MediaPlayer, and any call made after release leaves
 * MediaPlayer untouched.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Four-character code of the 32-bit RGBX overlay format, "RV32". */
    public static final int SDL_FCC_RV32 = 'R' | ('V' << 8) | ('3' << 16) | ('2' << 24);

    private static int sLogLevel = Log.INFO;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_RELEASED = 9;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Map<String, Long> mOptions = new HashMap<>();
    private int mState = STATE_IDLE;
    private boolean mStartWhenPrepared;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(mp -> {
            mState = STATE_PREPARED;
            // An unset option counts as 0 here, so a player built without it starts only after
            // start(). In ijkplayer, start-on-prepared defaults to on, and playback starts once
            // prepared unless the option is set to 0.
            boolean autoStart = mStartWhenPrepared || getOption(OPT_CATEGORY_PLAYER, "start-on-prepared") == 1;
            mStartWhenPrepared = false;
            if (autoStart) {
                start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mState != STATE_ERROR && !mPlayer.isLooping()) {
                mState = STATE_COMPLETED;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mState = STATE_ERROR;
            return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        });
        mPlayer.setOnInfoListener((mp, what, extra) ->
                mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra));
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoSizeChangedListener != null) {
                // The last two arguments are fixed at 1 because MediaPlayer gives no sample aspect
                // ratio, unlike ijkplayer, which passes the stream's numerator and denominator.
                mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
    }

    /** Log level of the native library; kept only for the log calls of this stand-in. */
    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    private long getOption(int category, String name) {
        Long value = mOptions.get(category + ":" + name);
        return value == null ? 0 : value;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mPlayer.setDataSource(path);
        mState = STATE_INITIALIZED;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
        mState = STATE_INITIALIZED;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        mPlayer.prepareAsync();
        mState = STATE_PREPARING;
    }

    @Override
    public void start() throws IllegalStateException {
        switch (mState) {
            case STATE_INITIALIZED:
            case STATE_PREPARING:
                mStartWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
            case STATE_COMPLETED:
                mPlayer.start();
                mState = STATE_STARTED;
                break;
            default:
                log("start ignored in state " + mState);
                break;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        mStartWhenPrepared = false;
        if (mState == STATE_STARTED || mState == STATE_PAUSED) {
            mPlayer.pause();
            mState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        mStartWhenPrepared = false;
        if (mState >= STATE_PREPARING && mState <= STATE_COMPLETED) {
            mPlayer.stop();
            mState = STATE_STOPPED;
        }
    }

    @Override
    public void reset() {
        mStartWhenPrepared = false;
        if (mState != STATE_RELEASED) {
            mPlayer.reset();
            mState = STATE_IDLE;
        }
    }

    @Override
    public void release() {
        mStartWhenPrepared = false;
        if (mState != STATE_RELEASED) {
            mPlayer.release();
            mState = STATE_RELEASED;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mState >= STATE_PREPARED && mState <= STATE_COMPLETED) {
            // MediaPlayer.seekTo takes an int, so the position is narrowed here, while ijkplayer
            // takes the long as given.
            mPlayer.seekTo((int) msec);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mState == STATE_RELEASED || mState == STATE_ERROR) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    private boolean hasMedia() {
        return mState >= STATE_PREPARED && mState <= STATE_COMPLETED;
    }

    @Override
    public long getDuration() {
        return hasMedia() ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return hasMedia() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? mPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? mPlayer.getVideoHeight() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mState != STATE_RELEASED) {
            mPlayer.setSurface(surface);
        }
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamtype) {
        mPlayer.setAudioStreamType(streamtype);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mState != STATE_RELEASED) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mState != STATE_RELEASED) {
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    private static void log(String msg) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
