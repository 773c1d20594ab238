/*
 * Plays one video whose path comes from the "url" intent extra, with a play/pause button, a seek
 * bar and an elapsed-time label. onCreate binds the views and may load a preview image through the
 * configured image loader. It then starts playback once the VideoView reports it is prepared. A
 * Handler message loop polls the playback position every second to update the bar and the label.
 * The loop starts on prepare or on a play/pause click and stops rescheduling itself once playback
 * is not running. The back button and onPause both pause playback.
 */
package com.cl.picture_selector.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cl.picture_selector.R;
import com.cl.picture_selector.manager.ConfigManager;
import com.cl.picture_selector.utils.TimeUtil;

public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private VideoView videoView;
    private ImageView cancel, ivPPlay;
    private SeekBar seekBar;
    private TextView textView;
    private LinearLayout linearLayout;
    private LinearLayout progressLayout;
    private ImageView preImage;
    private String path;
    /**
     * Last polled position in milliseconds, written by the handler and read by setTextView.
     */
    private int progress;
    /**
     * The Handler is created while the activity is constructed on the main thread, so its messages
     * run where the views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Refreshes the playback progress once a second while the video plays
                case 36:
                    progress = videoView.getCurrentPosition();
                    seekBar.setProgress(progress);
                    setTextView();
                    // The first tick after playback starts hides this layout for good.
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    // The loop only reschedules while the video is playing. For example, after a
                    // pause at 12.4 s the next tick sees the video stopped and clears pending
                    // messages, so the chain ends until a click restarts it.
                    if (videoView.isPlaying()) {
                        handler.sendEmptyMessageDelayed(36, 1000);
                    } else {
                        handler.removeMessages(36);
                    }

                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoView = findViewById(R.id.vv_preview);
        cancel = findViewById(R.id.iv_back);
        ivPPlay = findViewById(R.id.iv_play_c);
        seekBar = findViewById(R.id.sb_video_progress);
        textView = findViewById(R.id.tv_play_progress);
        preImage = findViewById(R.id.iv_preview_image);
        linearLayout = findViewById(R.id.linear_pre);
        progressLayout = findViewById(R.id.progress_layout);
        cancel.setOnClickListener(this);
        ivPPlay.setOnClickListener(this);
        // The path may be null or empty; the play button ignores clicks in that case.
        path = getIntent().getStringExtra("url");
        // Any exception from the config lookup or the image load is only printed, so video setup
        // below still runs.
        try {
            if (ConfigManager.getInstance().getShowType() == 3) {
                linearLayout.setVisibility(View.GONE);
                // Moves the progress layout from the parent's bottom edge to its centre.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                ConfigManager.getInstance().getImageLoader().loadImage(preImage, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The maximum equals the duration in milliseconds, so positions map straight onto
                // the bar: a 90,000 ms video at 45,000 ms shows half filled.
                seekBar.setMax(mp.getDuration());
                videoView.start();
                ivPPlay.setImageResource(R.drawable.ic_player_play);
                // This guard prevents a second polling chain, which would double the update rate.
                if (!handler.hasMessages(36)) {
                    handler.sendEmptyMessageDelayed(36, 1000);
                }
                Log.d("=======", "videoView  " + mp.getVideoWidth() + "   " + mp.getVideoHeight());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.pause();
                // The icons follow the convention used throughout: ic_player_play while playing
                // and ic_player_pause while paused.
                ivPPlay.setImageResource(R.drawable.ic_player_pause);
                handler.sendEmptyMessageDelayed(37, 100);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            finish();
        } else if (v.getId() == R.id.iv_play_c) {
            if (!TextUtils.isEmpty(path)) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    ivPPlay.setImageResource(R.drawable.ic_player_pause);
                } else {
                    videoView.start();
                    ivPPlay.setImageResource(R.drawable.ic_player_play);
                }
                if (!handler.hasMessages(36)) {
                    // This sends an immediate tick so the label updates at once. After a pause,
                    // that tick sees the video stopped and ends the loop.
                    handler.sendEmptyMessage(36);
                }
            }
        }
    }

    private void setTextView() {
        String s = TimeUtil.formatime(progress);
        textView.setText(s);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the activity leaves the foreground.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
