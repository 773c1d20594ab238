/*
 * Plays one audio URL at a time through a single IjkMediaPlayer kept by a process-wide singleton.
 * play either toggles pause and play when given the current URL, or resets the player onto a new
 * source, creating the player on first use. pause, resume and destory act on that same player.
 * destory releases it, so the next play builds a new one. A listener set through the fluent setter
 * is relayed from the player's own completion callback.
 */
package com.android.jsbcmasterapp.livehddetail.view;

import android.media.AudioManager;
import android.text.TextUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayUtils {

    /**
     * The nested holder class delays creating the instance until getInstance first touches it, and
     * the JVM's class initialization makes that creation happen once.
     */
    private static final class MusicPlayUtilsInstance {
        private static final MusicPlayUtils instance = new MusicPlayUtils();
    }
    
    public static MusicPlayUtils getInstance(){
        return MusicPlayUtilsInstance.instance;
    }

    private IjkMediaPlayer mediaPlayer;
    private OnCompletionListener completionListener;

    /**
     * This is the URL of the current source. It is cleared when loading fails, so calling play
     * again with the same URL takes the full reset path instead of the pause/play toggle.
     */
    private String mUrl;
    
    public void play(String url){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        // Same url as the current one toggles between pause and play
        if (url.equals(mUrl) && mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }else{
                mediaPlayer.start();
            }
            return;
        }
        
        mUrl = url;
        
        if (mediaPlayer == null) {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listener is registered once, when the player is created. It reads
            // completionListener at callback time, so a listener set later still receives events.
            mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
        }
        
        try {
            // reset returns a reused player to idle, which must happen before a new data source
            // can be set.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
            mUrl = null;
        }
    }
    
    public MusicPlayUtils setCompletionListener(OnCompletionListener listener){
        this.completionListener = listener;
        return this;
    }
    
    public void pause(){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }
    
    public void resume(){
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
    
    public void destory(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // mUrl is kept here. Because mediaPlayer is now null, though, a later play with the same
        // URL skips the toggle and builds a fresh player.
        completionListener = null;
    }

    public interface OnCompletionListener{
        void onCompletion();
    }
}
