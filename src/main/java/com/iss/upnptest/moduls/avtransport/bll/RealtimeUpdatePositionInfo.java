/*
 * Polls controlBiz.getPositionInfo on the AsyncTask background thread once a second until the task
 * is cancelled, and publishes each non-null result. onProgressUpdate runs on the UI thread: it
 * sets the seek bar range and progress in seconds and the two labels, then tells the listener.
 * setPlaying(false) pauses polling without ending the task. cancel(true) ends the task, either
 * through the interrupt or at the next loop check.
 */
package com.iss.upnptest.moduls.avtransport.bll;

import android.os.AsyncTask;
import android.widget.SeekBar;
import android.widget.TextView;

import org.fourthline.cling.support.model.PositionInfo;

/**
 * While the renderer plays, asks it for its position every second and shows it on the seek bar
 * and the two time labels (elapsed, duration); currentProgressListener hears each position (s).
 */
public class RealtimeUpdatePositionInfo extends AsyncTask<Void, PositionInfo, Void> {

    public interface CurrentProgressListener {
        void onProgress(long position);
    }

    /**
     * This is read on the UI thread at each update. It may be null, in which case no one is told.
     */
    public CurrentProgressListener currentProgressListener;

    private final MediaControlBiz controlBiz;
    private final SeekBar seekBar;
    private final TextView currentView;
    private final TextView durationView;
    /**
     * volatile because the UI thread writes it while the background loop reads it. It starts true,
     * so polling begins at once.
     */
    private volatile boolean playing = true;

    public RealtimeUpdatePositionInfo(MediaControlBiz controlBiz, SeekBar seekBar, TextView currentView,
                                      TextView durationView) {
        this.controlBiz = controlBiz;
        this.seekBar = seekBar;
        this.currentView = currentView;
        this.durationView = durationView;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The sleep also runs while paused, so a paused task still wakes once a second to check
        // the flag and cancellation.
        while (!isCancelled()) {
            if (playing) {
                PositionInfo info = controlBiz.getPositionInfo();
                if (info != null) {
                    publishProgress(info);
                }
            }
            try {
                // An interrupt, such as the one from cancel(true), ends the task here.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(PositionInfo... values) {
        PositionInfo info = values[0];
        // Seconds are cast to int. For example, a TrackDuration of 00:03:05 gives a max of 185.
        seekBar.setMax((int) info.getTrackDurationSeconds());
        seekBar.setProgress((int) info.getTrackElapsedSeconds());
        currentView.setText(info.getRelTime());
        durationView.setText(info.getTrackDuration());
        if (currentProgressListener != null) {
            currentProgressListener.onProgress(info.getTrackElapsedSeconds());
        }
    }
}
