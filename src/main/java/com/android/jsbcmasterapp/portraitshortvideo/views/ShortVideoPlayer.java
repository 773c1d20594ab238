/*
 * Video player built on JzvdStd that collapses the library's own control areas and drives two
 * external seek bars, one for inline play and one for full-screen play. onProgress pushes playback
 * progress into both bars and a time label. The shared seekBarChangeListener sends user drags back
 * into the base class's progress-bar handlers and seeks the media. External views come in through
 * setters and stay null until set.
 */
package com.android.jsbcmasterapp.portraitshortvideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.android.jsbcmasterapp.portraitshortvideo.R;

public class ShortVideoPlayer extends JzvdStd {
    private Context context;

    private TextView playtime_tv, fullplay_tv, dragSeekProgressTv;

    private SeekBar shortvideoSeekbar, fullplay_shortvideo_seekbar;

    public ShortVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public ShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public void onVideoSizeChanged(int width, int height) {
        super.onVideoSizeChanged(width, height);
        // fullplay_tv appears only for landscape video: 1920x1080 shows it, while 720x1280 or a
        // square video hides it.
        if (fullplay_tv != null)
            fullplay_tv.setVisibility(width > height ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Both bars receive the same percentage value, so the inline and full-screen bars stay in
        // step.
        if (shortvideoSeekbar != null)
            shortvideoSeekbar.setProgress(progress);
        if (fullplay_shortvideo_seekbar != null)
            fullplay_shortvideo_seekbar.setProgress(progress);
        if (playtime_tv != null) {
            System.out.println("****onProgress****" + position + "/" + duration);
            playtime_tv.setText(JZUtils.stringForTime(position)
                    + "/" + JZUtils.stringForTime(duration));
        }
    }


    public void hideTitleTextView() {
        topContainer.getLayoutParams().height = 0;
    }

    public void setPlaytimeTv(TextView playtime_tv) {
        this.playtime_tv = playtime_tv;
    }

    public void setFullplay_tv(TextView fullplay_tv) {
        this.fullplay_tv = fullplay_tv;
    }

    public void setDragSeekProgressTv(TextView dragSeekProgressTv) {
        this.dragSeekProgressTv = dragSeekProgressTv;
    }

    public void setShortvideoSeekbar(SeekBar shortvideoSeekbar, SeekBar fullplay_shortvideo_seekbar) {
        // Zeroes the height of the built-in start, bottom-progress, bottom and retry areas, then
        // attaches the shared listener to both external bars. Neither bar may be null.
        // dragSeekProgressTv should be set before the user drags, because the listener uses it
        // without a null check.
        findViewById(R.id.start_layout).getLayoutParams().height = 0;
        bottomProgressBar.getLayoutParams().height = 0;
        bottomContainer.getLayoutParams().height = 0;
        mRetryLayout.getLayoutParams().height = 0;
        this.shortvideoSeekbar = shortvideoSeekbar;
        this.fullplay_shortvideo_seekbar = fullplay_shortvideo_seekbar;


        shortvideoSeekbar.setOnSeekBarChangeListener(seekBarChangeListener);
        fullplay_shortvideo_seekbar.setOnSeekBarChangeListener(seekBarChangeListener);
    }


    private void progressChanged(int progress, boolean fromUser) {
        // These helpers pass the base class's own progressBar, so JzvdStd handles external drags
        // as if its built-in bar had moved.
        onProgressChanged(progressBar, progress, fromUser);

    }

    private void startTrackingTouch() {
        onStartTrackingTouch(progressBar);
    }

    private void stopTrackingTouch() {
        onStopTrackingTouch(progressBar);

    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Runs before the current and total time labels are read and shown in
                // dragSeekProgressTv, joined by a dash.
                progressChanged(progress, fromUser);
                if (!dragSeekProgressTv.isShown()) {
                    dragSeekProgressTv.setVisibility(VISIBLE);
                }
                dragSeekProgressTv.setText(currentTimeTextView.getText().toString()
                        + "—"
                        + totalTimeTextView.getText().toString());
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startTrackingTouch();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is treated as a percentage of duration, and multiplying the int progress by
            // the long duration gives a long product. Progress 40 on a 150000 ms video seeks to
            // 60000 ms.
            long time = seekBar.getProgress() * getDuration() / 100;
            seekToManulPosition = seekBar.getProgress();
            mediaInterface.seekTo(time);
            stopTrackingTouch();

            dragSeekProgressTv.setVisibility(GONE);
        }
    };

}
