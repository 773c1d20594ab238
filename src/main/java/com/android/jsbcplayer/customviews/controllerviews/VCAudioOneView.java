/*
 * Shows an audio-only playback panel with a cover image, a title and a pin image, where the cover
 * runs a looping animation while the player plays and the pin animates on program change.
 * setVideoCurrentState clears this view and inflates one of three layouts, and initAudioView binds
 * the widgets and re-applies the cached audioHeader and audioTitle. onAudioStart registers the
 * view on MediaEventBus, which delivers JSON player events to onJSBCPlayerEvent. onAudioStop
 * unregisters it and stops the cover animation, so the two calls are meant to be paired. Cover and
 * title prefer or fall back to the current program held by JSBCMediaPlayerManager.
 */
package com.android.jsbcplayer.customviews.controllerviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ItemColorFilterImageView;
import com.android.jsbcmasterapp.view.baseview.CImageView;
import com.android.jsbcmasterapp.view.baseview.CTextView;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.utils.SmallestViewKeys;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class VCAudioOneView extends BaseAudioView {

    //控件
    private LinearLayout linear_audio;
    /**
     * Square disc area that onAudioStart shrinks when the panel is shorter than the layout's first
     * row.
     */
    private RelativeLayout relate_audio_disc;

    /**
     * Receives both the loaded cover bitmap and the looping pin animation.
     */
    private ItemColorFilterImageView iv_audio_header;

    private CTextView tv_audio_title;
    /**
     * Target of programChangeAnimation only.
     */
    private CImageView iv_audio_pin;

    /**
     * Built once on first use and then reused; a non-null value means it has been started at least
     * once, which the stop and pause paths check before clearing.
     */
    private Animation pinAnimation;
    private Animation nextAnimation;

    private final double standW = 811.57;
    private final double standH = 357;
    private final DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * Holds the type of the last event parsed by onJSBCPlayerEvent and is overwritten on every
     * event.
     */
    public String type;

    public VCAudioOneView(Context context) {
        super(context);
    }

    public VCAudioOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCAudioOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setVideoCurrentState(boolean fullScreen, boolean portrait) {
        this.fullScreen = fullScreen;
        this.portrait = portrait;
        // Drops the previously inflated layout so only one copy is attached when initAudioView
        // adds the new one.
        removeAllViews();
        if (fullScreen) {
            // A ratio strictly between 0 and 1 picks the "_1" layout: for example 0.56 selects it,
            // while 0 or 1.78 selects the land layout.
            if(JSBCMediaPlayerManager.getInstance().getPlayerSkinView().getVideoRatio() < 1
                    && JSBCMediaPlayerManager.getInstance().getPlayerSkinView().getVideoRatio() > 0) {
                initAudioView(getContext(), Res.getLayoutID("layout_video_controller_audio_1"));
            } else {
                initAudioView(getContext(), Res.getLayoutID("layout_video_controller_audio_land_1"));
            }
        } else {
            initAudioView(getContext(), Res.getLayoutID("layout_video_controller_audio_half_1"));
        }
    }

    @Override
    void initAudioView(Context context, int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        linear_audio = view.findViewById(Res.getWidgetID("linear_audio"));
        relate_audio_disc = view.findViewById(Res.getWidgetID("relate_audio_disc"));
        iv_audio_header = view.findViewById(Res.getWidgetID("iv_audio_header"));
        // Only in the live configuration does the header get a local icon here; otherwise it keeps
        // the layout's image until setAudioHeader loads a cover.
        if(iv_audio_header != null && JSBCMediaPlayerManager.getInstance().configPath == SmallestViewKeys.LICHIPLAYER_LIVE_CONFIGURATION){
            //按应用选择圆形图标，否则使用默认应用图标
            if(ClassPathUtils.isWS(context) && Res.getMipMapID("icon_wosu_round") > 0){
                iv_audio_header.setImageResource(Res.getMipMapID("icon_wosu_round"));
            }else if(ClassPathUtils.isLZ(context)  && Res.getMipMapID("icon_lz_round") > 0){
                iv_audio_header.setImageResource(Res.getMipMapID("icon_lz_round"));
            }else{
                iv_audio_header.setImageResource(Res.getMipMapID("app_icon"));
            }
        }
        tv_audio_title = view.findViewById(Res.getWidgetID("tv_audio_title"));
        iv_audio_pin = view.findViewById(Res.getWidgetID("iv_audio_pin"));
        // New widgets start empty, so the cached header and title are pushed into them again.
        setAudioHeader(audioHeader);
        setAudioTitle(audioTitle);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    void setParentSize(int parentW, int parentH) {

    }

    @Override
    void onAudioStop() {
        // Unregistering first stops later state events from restarting the animation after stop.
        MediaEventBus.unRegister(this);
        if (pinAnimation != null) {
            iv_audio_header.clearAnimation();
        }
    }

    @Override
    void onAudioStart() {
        MediaEventBus.register(this);
        // Starts the animation at once when playback is already running, so the cover moves even
        // if no "start" event follows.
        if (JSBCMediaPlayer.getInstance().isPlaying()) {
            setPinAnimation(2);
        }
        //在需要View的尺寸的时候时，再执行，以免获取到的是0
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the resize below runs once
                // per onAudioStart; the older method name serves API levels below 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int thisHeight = VCAudioOneView.this.getHeight();
                int alphaView = linear_audio.getChildAt(0).getHeight();
                // Example: panel 300 px tall, first child 400, disc 200, so the child becomes 300
                // and the disc 200 − (400 − 300)/2 = 150 square.
                if (thisHeight < alphaView) {
                    linear_audio.getChildAt(0).getLayoutParams().height = thisHeight;
                    ViewGroup.LayoutParams lp = relate_audio_disc.getLayoutParams();
                    lp.width = relate_audio_disc.getHeight() - (alphaView - thisHeight) / 2;
                    lp.height = relate_audio_disc.getHeight() - (alphaView - thisHeight) / 2;
                    relate_audio_disc.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * MediaEventBus delivers events to this annotated method; the event's toString must be a JSON
     * object with a "type" key, and any parse or other exception is swallowed.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        try {
            JSONObject json = new JSONObject(event.toString());
            type = json.optString("type");
            if(type.equals("progress")){
                long progress = json.optLong("progress");
                long duration = json.optLong("duration");
                Log.d("=-----==", "progress=" + progress);
                if(duration <= 0 && JSBCMediaPlayerManager.getInstance().isLiveBack()){
                    PlayerBean playerBean = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
                    playerBean.getPlayTime();
                    playerBean.getPublishTime();
                }
            } else if(type.equals("audio_small_window")){
                // The argument matters only when the current program has no cover, because
                // setAudioHeader prefers that cover.
                setAudioHeader(JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage());
            } else if (type.equals("programChange") || type.equals("clear_small_window")) {
                // 这些事件无需处理
            } else if(type.equals("state")){
                // Of the state messages, only "start" and "pause" change the view.
                String msg = json.optString("msg");
                if(msg.equals("stop")){
                    // 停止时无需处理
                } else if(msg.equals("start")){
                    // setPinAnimation clears first, so a repeated start restarts the animation
                    // from its beginning.
                    setPinAnimation(2);
                } else if(msg.equals("pause")){
                    //播放暂停
                    if (pinAnimation != null) {
                        // The animation object is kept, so the next start reuses it.
                        iv_audio_header.clearAnimation();
                    }
                } else if (!TextUtils.isEmpty(msg) && msg.startsWith("play error")) {
                    // 播放错误时无需处理
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    void setAudioTitle(String title) {
        // An empty title falls back to the current program's title; if that is empty too, nothing
        // changes and the previous text stays.
        if (TextUtils.isEmpty(title) && JSBCMediaPlayerManager.getInstance().getCurrentProgram() != null) {
            title = JSBCMediaPlayerManager.getInstance().getCurrentProgram().getTitle();
        }
        if(TextUtils.isEmpty(title)){  return; }
        // Cached so initAudioView can restore it after a layout rebuild.
        audioTitle = title;
        // The widget is null until initAudioView has run.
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
    void setAudioHeader(final String header) {
        // The current program's cover wins over the argument, e.g. argument "a.jpg" and program
        // cover "b.jpg" loads "b.jpg".
        String cover = header;
        if (JSBCMediaPlayerManager.getInstance().getCurrentProgram() != null && !TextUtils.isEmpty(JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage())) {
            cover = JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage();
        }
        // With no cover at all, the previous image and cached value stay.
        if(TextUtils.isEmpty(cover)){  return; }
        audioHeader = cover;
        if (iv_audio_header != null && !TextUtils.isEmpty(cover)) {
            try {
                // The load runs asynchronously and the bitmap is applied only in
                // onLoadingComplete; a failed or cancelled load leaves the current image.
                ImageLoader.getInstance().loadImage(cover, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            iv_audio_header.setImageBitmap(loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    void setAudioVolume(int currentProgress, int maxProgress) {

    }

    @Override
    void onNextProgram() {
        // Plays the pin's forward-then-back animation on each program change.
        programChangeAnimation();
    }

    @Override
    void setTitleColor(String hexColor) {
        if (tv_audio_title != null) {
            // An unparseable colour string makes parseColor throw, and nothing here catches it.
            tv_audio_title.setTextColor(Color.parseColor(hexColor));
        }
    }

    /**
     * Clears any running animation, then builds pinAnimation once with a linear interpolator and
     * repeat count -1 (Animation.INFINITE) in RESTART mode, so it loops at a steady rate.
     */
    private void setPinAnimation(int second) {
        iv_audio_header.clearAnimation();
        if (pinAnimation == null) {
            pinAnimation = AnimationUtils.loadAnimation(getContext(), Res.getAnimID("anim_audio_header"));
            LinearInterpolator lin = new LinearInterpolator();
            pinAnimation.setInterpolator(lin);
            pinAnimation.setRepeatCount(-1);
            pinAnimation.setRepeatMode(Animation.RESTART);
            pinAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
        iv_audio_header.startAnimation(pinAnimation);
    }

    private void programChangeAnimation() {
        if (nextAnimation == null) {
            // Repeat count 1 with REVERSE plays the animation forward once and then backward once,
            // ending where it began.
            nextAnimation = AnimationUtils.loadAnimation(getContext(), Res.getAnimID("anim_audio_pin_start"));
            nextAnimation.setRepeatMode(Animation.REVERSE);
            nextAnimation.setRepeatCount(1);
        }
        iv_audio_pin.startAnimation(nextAnimation);
    }

    @Override
    public void setPlayerBean(PlayerBean playerBean) {
        // Because setAudioHeader prefers the current program's cover, this bean's cover shows only
        // when the manager's program has none.
        super.setPlayerBean(playerBean);
        if (playerBean != null) {
            setAudioTitle(playerBean.getTitle());
            setAudioHeader(playerBean.getCoverImage());
        }
    }
}
