/*
 * Plays one audio clip at a time for list items and shows its remaining seconds on the TextView
 * bound to the playing URL. setPlayingUrl toggles: passing the URL already playing stops it, while
 * any other URL stops the current clip and starts the new one. initPlayer registers the singleton
 * on MediaEventBus and announces playback through DefinitionMsgUtil, and release undoes both. The
 * player's completion or error also releases it, as do bus events of type "programChange" or
 * "singleStart".
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.OnPostAudioListener;
import com.android.jsbcplayer.JSBCSinglePlayer;
import com.android.jsbcplayer.interfaces.OnSinglePlayerListener;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;

import org.json.JSONObject;

/**
 * 音频播放tool类，处理播放在item中tv中显示
 */
public class PostAudioUtil {
    
    private static PostAudioUtil postAudioUtil;
    private TextView textView;
    private JSBCSinglePlayer singlePlayer;
    private OnPostAudioListener onPostAudioListener;
    /**
     * Set while a clip is loaded and reset to "" on release, which lets the same URL start again
     * after it has stopped.
     */
    private String playingUrl;
    
    private PostAudioUtil() {
    }
    
    /**
     * Double-checked lazy creation of the shared instance.
     */
    public static PostAudioUtil getInstance() {
        if (postAudioUtil == null) {
            synchronized (PostAudioUtil.class) {
                if (postAudioUtil == null) {
                    postAudioUtil = new PostAudioUtil();
                }
            }
        }
        return postAudioUtil;
    }
    
    public PostAudioUtil setPlayingUrl(Context context, String url) {
        // url must be non-null, since equals is called on it.
        if (!TextUtils.isEmpty(playingUrl) && url.equals(playingUrl)) {
            if (singlePlayer != null) {
                singlePlayer.pause();
                // release clears playingUrl, so the next call with this URL starts playback
                // instead of stopping it.
                release();
            }
        } else {
            // Stopping first keeps a single clip playing; the listener gets onStop from
            // releasePlayer when an old player existed.
            release();
            playingUrl = url;
            initPlayer(context);
        }
        return postAudioUtil;
    }
    
    /**
     * 判断该链接是否正在播放，是则绑定显示剩余时长的tv
     * @param url
     * @return
     */
    public boolean setTextView(String url, TextView textView) {
        // A row whose URL is not the playing one unbinds the TextView. Progress updates therefore
        // never land on a recycled row that shows another clip.
        if (singlePlayer != null && !TextUtils.isEmpty(playingUrl) && url.equals(playingUrl)) {
            this.textView = textView;
            return true;
        } else {
            this.textView = null;
            return false;
        }
    }
    
    public void setOnPostAudioListener(OnPostAudioListener onPostAudioListener) {
        this.onPostAudioListener = onPostAudioListener;
    }
    
    private void initPlayer(Context context) {
        MediaEventBus.register(this);
        // Passes 0 when playback starts; release passes -1.
        DefinitionMsgUtil.onSinglePlayerStart(0);
        // releasePlayer always sets singlePlayer to null, so a new player is normally created
        // here.
        if (singlePlayer == null) {
            singlePlayer = new JSBCSinglePlayer(context);
        }
        singlePlayer.setVideoPath(playingUrl);
        singlePlayer.setPlayerListener(new OnSinglePlayerListener() {
            @Override
            public void onPlayerComplete() {
                release();
            }
            
            @Override
            public void onPlayerError(String errorInfo) {
                release();
            }
            
            @Override
            public void onStartLoading() {
            }
            
            @Override
            public void onStartPlay() {
            }
            
            @Override
            public void onProgressInfo(final long mCurrentPosition, long mTotalDuration) {
                // Shows whole seconds left, e.g. a duration of 30000 ms at position 12500 ms gives
                // 17 followed by a double quote.
                if (textView != null) {
                    // 设定语音播放器tv的当前时间
                    textView.setText(((mTotalDuration - mCurrentPosition) / 1000) + "\"");
                }
                if (onPostAudioListener != null) {
                    // The position is passed in milliseconds, narrowed to int.
                    onPostAudioListener.onAudioProgress((int) mCurrentPosition);
                }
            }
            
            @Override
            public void onState(int state) {
            }
            
            @Override
            public void onVideoRatio(float ratio, int width, int height) {
            }
        });
    }
    
    public void release() {
        releasePlayer();
        DefinitionMsgUtil.onSinglePlayerStart(-1);
    }
    
    /**
     * Unregisters from the bus even when there is no player; the listener gets onStop only when a
     * player existed.
     */
    private void releasePlayer() {
        MediaEventBus.unRegister(this);
        if (singlePlayer != null) {
            if (singlePlayer.isPlaying()) {
                singlePlayer.pause();
            }
            singlePlayer.release();
            singlePlayer = null;
            playingUrl = "";
            if (onPostAudioListener != null) {
                onPostAudioListener.onStop();
            }
        }
    }
    
    public boolean isPlaying() {
        return singlePlayer != null && singlePlayer.isPlaying();
    }
    
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        try {
            JSONObject object = new JSONObject(event.toString());
            String type = object.optString("type");
            // A program change stops playback fully, including the -1 announcement.
            if (type.equals("programChange")) {
                release();
            } else if (type.equals("singleStart")) {
                int author = object.optInt("author");
                // For "singleStart" with author 1, only the player is torn down, without the -1
                // announcement. Other author values leave playback running.
                if (author == 1) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            // Event text that is not valid JSON is only logged.
            e.printStackTrace();
        }
    }
}
