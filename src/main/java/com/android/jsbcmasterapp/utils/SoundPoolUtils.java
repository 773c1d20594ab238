package com.android.jsbcmasterapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 音效播放管理工具
 */
public class SoundPoolUtils {
    private SoundPool mSoundPool;
    private int soundId;
    private int streamId;

    /**
     * Lazy holder: the single instance is created on the first getInstance() call.
     */
    public static SoundPoolUtils getInstance() {
        return SoundPoolUtilsInstance.instance;
    }

    private static final class SoundPoolUtilsInstance {
        private static final SoundPoolUtils instance = new SoundPoolUtils();
    }

    /**
     * Each call builds a new single-stream pool and plays the sound once loading completes. Until
     * then soundId is 0, so play() and stop() do nothing.
     */
    public void init(Context context, int resId) {
        release();
        soundId = 0;
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundId = sampleId;
                play();
            }
        });
        mSoundPool.load(context, resId, 1);
    }

    public void play() {
        if (mSoundPool != null && soundId > 0) {
            streamId = mSoundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public void stop() {
        if (mSoundPool != null && soundId > 0) {
            mSoundPool.stop(streamId);
        }
    }

    public void release() {
        if (mSoundPool != null) {
            // Resetting soundId and nulling the pool turns later play() and stop() calls into
            // no-ops until init runs again.
            soundId = 0;
            mSoundPool.release();
            mSoundPool = null;
        }
    }

}
