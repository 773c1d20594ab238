/*
 * Runnable that queries audio media through an AudioScanner built from the given context. It
 * passes the list and context to MediaHandler.getVideoFolder and delivers that result to the
 * callback's loadMediaSuccess on whatever thread runs it.
 */
package com.cl.picture_selector.task;

import android.content.Context;

import com.cl.picture_selector.data.MediaFile;
import com.cl.picture_selector.listener.MediaLoadCallback;
import com.cl.picture_selector.loader.AudioScanner;
import com.cl.picture_selector.loader.MediaHandler;

import java.util.ArrayList;

/**
 * 音频加载任务
 */
public class AudioLoadTask implements Runnable{
    private MediaLoadCallback mMediaLoadCallback;
    private Context mContext;
    private AudioScanner mAudioScanner;

    public AudioLoadTask(Context context,MediaLoadCallback callback) {
        mContext = context;
        mMediaLoadCallback = callback;
        mAudioScanner = new AudioScanner(context);
    }

    @Override
    public void run() {
        // Starts as an empty list, so the callback still gets a result when no scanner exists.
        ArrayList<MediaFile> list = new ArrayList<>();
        if (mAudioScanner != null) {
            list = mAudioScanner.queryMedia();
        }

        // With a null callback the scanned result is dropped without notice.
        if (mMediaLoadCallback != null) {
            mMediaLoadCallback.loadMediaSuccess(MediaHandler.getVideoFolder(mContext,list));
        }

    }
}
