/*
 * A JzvdStd player whose progress display and seeking are driven by an external SeekBar instead of
 * its built-in bottom bar. onProgress copies playback progress onto that SeekBar. The SeekBar's
 * user events are forwarded to the base class's own handlers as if they came from its internal
 * progressBar, and a "current—total" time label is shown while dragging. setDragSeekProgressTv
 * must be called before the user drags, because the drag handlers use that TextView directly.
 */
package com.android.jsbcmasterapp.shortvideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

public class ShortVideoPlayer extends JzvdStd {

    private TextView dragSeekProgressTv;

    private SeekBar shortvideoSeekbar;

    private Context context;

    public ShortVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    public ShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // Null until setShortvideoSeekbar is called, so progress is then only shown by the base
        // player.
        if (shortvideoSeekbar != null)
            shortvideoSeekbar.setProgress(progress);

    }

    public void setDragSeekProgressTv(TextView dragSeekProgressTv) {
        this.dragSeekProgressTv = dragSeekProgressTv;
    }

    public void setShortvideoSeekbar(SeekBar shortvideoSeekbar) {
        // Sets the built-in progress bar and bottom controls to zero height, so only the external
        // SeekBar shows progress.
        bottomProgressBar.getLayoutParams().height = 0;
        bottomContainer.getLayoutParams().height = 0;

        this.shortvideoSeekbar = shortvideoSeekbar;
        shortvideoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressChanged(progress, fromUser);
                    if (!dragSeekProgressTv.isShown())
                        dragSeekProgressTv.setVisibility(View.VISIBLE);
                    // Reads the base player's time labels right after the change has been
                    // forwarded to its handler.
                    dragSeekProgressTv.setText(currentTimeTextView.getText().toString() + "—" + totalTimeTextView.getText().toString());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                long duration = getDuration();
                // Treats the progress as a percentage of the duration. For example, progress 40
                // with a 60000 ms duration gives 40 * 60000 / 100 = 24000 ms. The product is a
                // long, so it does not overflow an int.
                long newposition = sb.getProgress() * duration / 100;
                // Records the chosen progress in the base class field before the base stop handler
                // runs.
                seekToManulPosition = sb.getProgress();
                mediaInterface.seekTo(newposition);
                stopTrackingTouch();
                dragSeekProgressTv.setVisibility(View.GONE);
            }

            // The three helpers pass the base progressBar so the inherited handlers act as if
            // their own bar had moved.
            private void progressChanged(int progress, boolean fromUser) {
                ShortVideoPlayer.this.onProgressChanged(progressBar, progress, fromUser);
            }

            private void startTrackingTouch() {
                ShortVideoPlayer.this.onStartTrackingTouch(progressBar);
            }

            private void stopTrackingTouch() {
                ShortVideoPlayer.this.onStopTrackingTouch(progressBar);
            }
        });
    }
}
