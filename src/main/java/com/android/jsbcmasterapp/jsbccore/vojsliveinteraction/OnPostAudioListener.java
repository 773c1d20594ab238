/*
 * Two callbacks: onStop when it ends and onAudioProgress with the elapsed seconds.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction;

/**
 * 录音监听
 */

public interface OnPostAudioListener {

    void onStop();

    void onAudioProgress(int seconds);
}
