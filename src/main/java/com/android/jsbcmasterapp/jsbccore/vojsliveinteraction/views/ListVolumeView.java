/*
 * Shows a voice clip as a Lottie animation beside a text label, and plays the clip when tapped.
 * setVolumeData must run first: it stores the path and a duration label that every reset returns
 * to. A tap stops the shared list video, pauses the main media player, starts the animation and
 * hands the path to the PostAudioUtil singleton. That singleton's onStop callback later restores
 * the duration text and parks the animation on its last frame.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.OnPostAudioListener;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostAudioUtil;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.PostListVideoPlayManager;
import com.android.jsbcplayer.JSBCMediaPlayerManager;

public class ListVolumeView extends LinearLayout {

    private String audioTime;
    private LottieAnimationView volume_view;
    private TextView ctv_volume;
    private String sourcePath;
    public ListVolumeView(Context context) {
        super(context);
        init(context);
    }


    public ListVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, Res.getLayoutID("list_volume_layout"),null);
        addView(view);
        volume_view = (LottieAnimationView) view.findViewById(Res.getWidgetID("volume_view"));
        ctv_volume = (TextView) view.findViewById(Res.getWidgetID("ctv_volume"));
        // Progress 1 shows the final frame, the same idle state that stopAnim returns to.
        volume_view.setProgress(1);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list video is stopped before the clip starts so the two do not play at once.
                PostListVideoPlayManager.getInstance().stop();
                playAudio(sourcePath);
            }
        });
    }

    public void setVolumeData(String source_path,int time ) {
        this.sourcePath = source_path;
        // Whole seconds by integer division plus a double quote, e.g. 12500 ms gives 12" and 900
        // ms gives 0".
        this.audioTime = time / 1000 + "\"";
        ctv_volume.setText(audioTime);
        // Registers the label with the shared audio helper under this path, so the helper can
        // write to it.
        PostAudioUtil.getInstance().setTextView(sourcePath, ctv_volume);
    }

    private void playAudio(String path) {

        playAnim();
        JSBCMediaPlayerManager.getInstance().pause();

        // The listener is replaced on every tap, so only the most recently tapped view is told
        // when playback stops.
        PostAudioUtil.getInstance()
                .setPlayingUrl(getContext(), path)
                .setOnPostAudioListener(new OnPostAudioListener() {
                    @Override
                    public void onStop() {
                        ctv_volume.setText(audioTime);
                        stopAnim();
                    }

                    @Override
                    public void onAudioProgress(int count) {

                    }
                });
        //未能设置播放进度文字时,显示音频时长
        if (!PostAudioUtil.getInstance().setTextView(path, ctv_volume)) {
            ctv_volume.setText(audioTime);
        }
    }

    public void playAnim() {
        volume_view.playAnimation();
    }

    public void stopAnim() {
        // Progress is set before cancelling so the view rests on the final frame rather than
        // wherever the animation was.
        volume_view.setProgress(1.0f);
        volume_view.cancelAnimation();
    }
}
