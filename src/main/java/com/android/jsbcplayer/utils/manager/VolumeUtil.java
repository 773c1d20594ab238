/*
 * Singleton wrapper around AudioManager for the music stream, bound on first use to the
 * application context. initAudioManager fetches the AudioManager lazily before each call. Failures
 * fall back to fixed values instead of propagating: 100 for the maximum, 0 for the current volume,
 * and nothing for a set.
 */
package com.android.jsbcplayer.utils.manager;

import android.content.Context;
import android.media.AudioManager;

import com.android.jsbcmasterapp.application.MyApplication;

/**
 * 音量设置工具类
 */
public class VolumeUtil {
    private Context context;
    private AudioManager manager;
    private static VolumeUtil volumeUtil;


    private VolumeUtil(){

    }

    public static synchronized VolumeUtil getInstance(){
        if(volumeUtil==null){
            volumeUtil=new VolumeUtil();
            volumeUtil.initContext(MyApplication.instance.getApplicationContext());
        }
        return volumeUtil;
    }

    /**
     * Returns this so calls can be chained; a later context change does not affect an AudioManager
     * that has already been fetched, because initAudioManager fetches only once.
     */
    public VolumeUtil initContext(Context context){
        this.context=context;
        return this;
    }

    public void initAudioManager(){
        if(manager==null) {
            manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public int getVolumeMax(){
        try {
            initAudioManager();
            return manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }catch (Exception e){
            return 100;
        }
    }

    public int getCurrentVolume(){
        try {
            initAudioManager();
            return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }catch (Exception e){
            return 0;
        }
    }


    public void saveVolume(int volume){
        try {
            initAudioManager();
            // volume is in the stream's own index units, from 0 up to getVolumeMax, not a
            // percentage; no show-UI flag is passed, so no system volume panel appears.
            manager.setStreamVolume(AudioManager.STREAM_MUSIC,volume , AudioManager.FLAG_VIBRATE);
        }catch (Exception e){
        }
    }
}
