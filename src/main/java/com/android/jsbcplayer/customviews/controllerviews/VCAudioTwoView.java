/*
 * Shows an audio panel with a cover and title only, while its start, stop, volume, size and
 * next-program hooks do nothing. setVideoCurrentState clears the children and inflates a
 * full-screen or half-screen layout straight into this view. initAudioView then re-applies the
 * cached header and title. The cover loads through Glide with a placeholder and prefers the
 * current program's cover over the passed value.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.bumptech.glide.Glide;

public class VCAudioTwoView extends BaseAudioView {

    //控件
    private LinearLayout linear_audio;
    private ItemColorFilterImageView iv_audio_header;
    private CTextView tv_audio_title;
    private CImageView iv_audio_anim;

    public VCAudioTwoView(Context context) {
        super(context);
    }

    public VCAudioTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCAudioTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setVideoCurrentState(boolean fullScreen, boolean portrait) {
        this.fullScreen = fullScreen;
        this.portrait = portrait;
        removeAllViews();
        if (fullScreen) {
            initAudioView(getContext(), Res.getLayoutID("layout_video_controller_audio_2"));
        } else {
            initAudioView(getContext(), Res.getLayoutID("layout_video_controller_audio_half_2"));
        }
    }


    @Override
    void initAudioView(Context context, int layout) {
        // With this view as root the layout is attached directly, so lookups search this view; the
        // removeAllViews in setVideoCurrentState keeps a second call from stacking a duplicate
        // layout.
        LayoutInflater.from(context).inflate(layout, this);
        linear_audio = this.findViewById(Res.getWidgetID("linear_audio"));
        iv_audio_header = this.findViewById(Res.getWidgetID("iv_audio_header"));
        tv_audio_title = this.findViewById(Res.getWidgetID("tv_audio_title"));
        iv_audio_anim = this.findViewById(Res.getWidgetID("iv_audio_anim"));
        // Widgets are fresh after inflation, so the cached values are pushed into them again.
        setAudioHeader(audioHeader);
        setAudioTitle(audioTitle);
    }

    @Override
    void setParentSize(int parentW, int parentH) {

    }

    @Override
    void setAudioVolume(int currentProgress, int maxProgress) {

    }

    @Override
    void onAudioStart() {

    }

    @Override
    void onAudioStop() {

    }

    @Override
    void setAudioTitle(String title) {
        // Unlike VCAudioOneView there is no fallback to the current program's title; an empty
        // title leaves the old one shown.
        if(TextUtils.isEmpty(title)){  return; }
        // Cached so a later layout rebuild can restore it.
        audioTitle = title;
        if (tv_audio_title != null) {
            if(TextUtils.isEmpty(title)){
                tv_audio_title.setVisibility(View.INVISIBLE);
            }else {
                tv_audio_title.setText(title);
                tv_audio_title.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void setAudioHeader(String header) {
        String cover = header;
        // The manager's current program cover overrides the argument whenever it is non-empty.
        if (JSBCMediaPlayerManager.getInstance().getCurrentProgram() != null && !TextUtils.isEmpty(JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage())) {
            cover = JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage();
        }
        // With no cover, the previous image and cached value are kept.
        if(TextUtils.isEmpty(cover)){  return; }
        audioHeader = cover;

        if (iv_audio_header != null && !TextUtils.isEmpty(cover)) {
            try {
                // person_default is shown until the load finishes; exceptions from Glide here are
                // caught and printed.
                Glide.with(getContext()).load(cover)
                        .placeholder(R.mipmap.person_default).into(iv_audio_header);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    void onNextProgram() {

    }

    @Override
    void setTitleColor(String hexColor) {
        if (tv_audio_title != null) {
            // An unparseable colour string makes parseColor throw, and nothing here catches it.
            tv_audio_title.setTextColor(Color.parseColor(hexColor));
        }
    }

    @Override
    public void setPlayerBean(PlayerBean playerBean) {
        super.setPlayerBean(playerBean);
        if (playerBean != null) {
            // The bean's cover is used only when the current program has none, since
            // setAudioHeader prefers that cover.
            setAudioTitle(playerBean.getTitle());
            setAudioHeader(playerBean.getCoverImage());
        }
    }
}
