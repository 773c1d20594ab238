/*
 * Shows a draggable floating radio player that can collapse to its round icon or expand to show
 * the station title, and opens the full player when tapped elsewhere. Its position and collapsed
 * state live in static fields, so a newly created float view reappears where the previous one was
 * left, at the same size. One touch listener separates taps from drags. Dragging moves the panel,
 * and releasing it over the bottom bar stops playback and removes the view. Tapping the icon
 * starts a width animation that the handler runs, shrinking or growing the panel by 15 pixels per
 * message until it reaches its target.
 */
package com.android.jsbcmasterapp.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.radio.model.RadioViewUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * 广播播放悬浮窗口
 */

public class RadioPlayFloatView extends RelativeLayout {

    Context context;
    View radio_info_view;
    ImageView radio_float_img;
    TextView radio_title_tv;
    private ObjectAnimator objectAnimator;
    View arrow_img,bottombar,bg_view;
    /**
     * Expanded panel width: half the screen width minus 30dp, e.g. 540 - 90 = 450 pixels on a
     * 1080-pixel screen at density 3.
     */
    private int radioInfoViewWidth;

    public RadioPlayFloatView(Context context) {
        super(context);
        init(context);
    }

    public RadioPlayFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioPlayFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, Res.getLayoutID("radio_play_floatview"), null);

        radio_info_view = view.findViewById(Res.getWidgetID("radio_info_view"));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        radioInfoViewWidth = MyApplication.width/2 - Utils.dip2px(context,30);
        // Uses the static type left by an earlier instance, so a collapsed panel starts at the
        // stored collapse size.
        params.width = type == 0 ? radioInfoViewWidth : height;
        radio_info_view.setLayoutParams(params);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        radio_float_img = (ImageView) view.findViewById(Res.getWidgetID("radio_float_img"));
        radio_title_tv = (TextView) view.findViewById(Res.getWidgetID("radio_title_tv"));
        radio_title_tv.setVisibility(type == 0 ?  View.VISIBLE :View.GONE);
        radio_title_tv.setSelected(true);
        bottombar = view.findViewById(Res.getWidgetID("bottombar"));
        ViewGroup.LayoutParams layoutParams = radio_float_img.getLayoutParams();
        // PLAYER_ICON_SIZE is in dp and is converted the same way here and in the tap hit test, so
        // both use the same square.
        layoutParams.width = layoutParams.height = Utils.dip2px(context,PLAYER_ICON_SIZE);
        radio_float_img.setLayoutParams(layoutParams);
        arrow_img = view.findViewById(Res.getWidgetID("arrow_img"));
        bg_view = view.findViewById(Res.getWidgetID("bg_view"));

        // A stored 0 means the guide has never been shown; the flag is written as 1 right after,
        // so later float views skip the arrow, bottom bar and background overlay.
        int isshow_audio_guide = Utils.obtainIntData(context,"isshow_audio_guide",0);
        if(isshow_audio_guide != 0){
            arrow_img.setVisibility(GONE);
            bottombar.setVisibility(GONE);
            bg_view.setVisibility(GONE);
        }else{
            arrow_img.setVisibility(VISIBLE);
            bottombar.setVisibility(VISIBLE);
            bg_view.setVisibility(VISIBLE);
        }
        Utils.saveIntData(context,"isshow_audio_guide",1);

        bg_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });
        // A saved coordinate of 0 counts as unset and falls back to 10dp from the left or 190dp
        // above the bottom.
        radio_info_view.setX(x > 0 ? x:Utils.dip2px(context,10));
        radio_info_view.setY(y > 0 ? y:MyApplication.height - Utils.dip2px(context,190));
        // Places the guide arrow below the panel, offset by the size Utils.getSize reports for it.
        arrow_img.setY(radio_info_view.getY() + Utils.getSize(radio_info_view,1));

        radio_info_view.setOnTouchListener(new OnTouchListener() {

            float viewX,viewY,startX,startY;

            boolean isMove;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Any touch on the panel dismisses the first-run guide.
                        hideGuide();
                        isMove=false;
                        viewX = radio_info_view.getX();
                        viewY = radio_info_view.getY();
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(Math.abs(startX - event.getX()) > 10 || Math.abs(startY - event.getY()) > 10){
                            isMove = true;
                            showBottombar(true);
                        }
                        // Event coordinates are relative to the panel being moved, so each move
                        // adds only the offset since the panel was last placed.
                        viewX = viewX + event.getX() - startX;
                        radio_info_view.setX(viewX);
                        viewY = viewY + event.getY() - startY;
                        viewY = viewY< 0 ? 0:viewY;
                        radio_info_view.setY(viewY);
                        break;
                    case MotionEvent.ACTION_UP:
                        showBottombar(false);
                        viewX = viewX + event.getX() - startX;
                        if (viewX < 0){
                            viewX = Utils.dip2px(context, 10);
                        }else if (type == 1 && viewX > MyApplication.width - height){
                            viewX = MyApplication.width - height - Utils.dip2px(context, 10);
                        }else if(type != 1 && viewX > MyApplication.width - radioInfoViewWidth){
                            viewX = MyApplication.width - radioInfoViewWidth - Utils.dip2px(context, 10);
                        }
                        radio_info_view.setX(viewX);
                        // 拖到底部栏区域时停止播放并移除悬浮窗
                        if(isMove && viewY > bottombar.getY() - Utils.dip2px(context,20)){
                            x = 0 ; y = 0 ;type = 0;
                            RadioPlayManager.getInstance().stopPlay();
                            RadioViewUtils.getInstance().removePlayView((Activity)context);
                        }else{
                            x = viewX;
                            y = viewY;
                        }
                        if(!isMove){
                            float radio_float_img_x = radio_float_img.getX();
                            float radio_float_img_y = radio_float_img.getY();
                            float playTipWidth = Utils.dip2px(context, PLAYER_ICON_SIZE), playTipHeight = Utils.dip2px(context, PLAYER_ICON_SIZE);
                            // A tap inside the icon's square, tested against the ACTION_DOWN
                            // point, toggles between collapsed and expanded; a tap anywhere else
                            // opens the player activity by class name.
                            if(startX > radio_float_img_x && startX < radio_float_img_x + playTipWidth && startY > radio_float_img_y  && startY < radio_float_img_y + playTipHeight){
                                // The panel's current size becomes the collapse target before the
                                // animation starts.
                                height = Utils.getSize(radio_info_view,1);
                                if(type == 0){
                                    // The title is hidden before shrinking, but it is shown again
                                    // only once growth finishes.
                                    radio_title_tv.setVisibility(View.GONE);
                                    type = 1;
                                }else{
                                    type = 0;
                                }
                                // arg1 carries the new type: 1 runs the shrinking branch, 0 the
                                // growing one.
                                handler.obtainMessage(213,type,type).sendToTarget();
                            }else{
                                context.startActivity(new Intent().setClassName(context.getPackageName(),"com.android.jsbcmasterapp.audio.RadioPlayerActivity"));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        showBottombar(false);
                        break;
                }

                return true;
            }
        });

        startAnim();//设置中间图片旋转动画
    }

    /**
     * Created on the thread that builds the view, so width steps run one after another on that
     * thread's message loop.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 212:
                    ViewGroup.LayoutParams params = radio_info_view.getLayoutParams();
                    int viewWidth = params.width;
                    // Shrinks by 15 pixels per message, one every millisecond; from 450 down to a
                    // height of 150 that takes 20 steps, and the width never goes below height.
                    viewWidth = viewWidth - 15;
                    if(viewWidth < height){
                        viewWidth = height;
                    }
                    params.width = viewWidth;
                    radio_info_view.setLayoutParams(params);
                    if(viewWidth > height){
                        handler.sendEmptyMessageDelayed(212,1);
                    }else{
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(GONE);
                                // Restores the expanded width while the view is hidden, so a later
                                // growth message finds the panel already full size and only shows
                                // the title.
                                setplayLayoutSize();
                            }
                        },300);
                    }
                    break;
                case 213:
                    // Step messages are sent without delay, so each step waits only behind
                    // messages already queued.
                    if(1 == msg.arg1){
                        ViewGroup.LayoutParams params1 = radio_info_view.getLayoutParams();
                        int viewWidth1 = params1.width;
                        viewWidth1 = viewWidth1 - 15;
                        if(viewWidth1 < height){
                            // Width never drops below the collapsed size; once it equals height,
                            // no further message is sent.
                            viewWidth1 = height;
                        }
                        if(viewWidth1 >= height){
                            params1.width = viewWidth1;
                            radio_info_view.setLayoutParams(params1);
                            if(viewWidth1 > height){
                                handler.obtainMessage(213,msg.arg1,msg.arg1).sendToTarget();
                            }
                        }
                    }else{
                        ViewGroup.LayoutParams params1 = radio_info_view.getLayoutParams();
                        int viewWidth1 = params1.width;
                        viewWidth1 = viewWidth1 + 15;
                        // Growth stops at the expanded width: the step that reaches or would pass
                        // it shows the title instead of setting a new width.
                        if(viewWidth1 > radioInfoViewWidth){
                            viewWidth1 = radioInfoViewWidth;
                        }
                        if(viewWidth1 < radioInfoViewWidth){
                            params1.width = viewWidth1;
                            radio_info_view.setLayoutParams(params1);
                            handler.obtainMessage(213,msg.arg1,msg.arg1).sendToTarget();
                        }else{
                            radio_title_tv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * bg_view marks whether the guide is still up, so the three guide views are hidden together
     * only once.
     */
    private void hideGuide(){
        if(bg_view.isShown()){
            bg_view.setVisibility(GONE);
            arrow_img.setVisibility(GONE);
            bottombar.setVisibility(GONE);
        }
    }

    /**
     * 启动旋转动画
     */
    public void startAnim() {
        // Builds the animator once, turning the icon a full circle every 10 seconds at constant
        // speed without end; later calls resume it from where pauseAnim stopped it.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(radio_float_img, "rotation", new float[]{0.0F, 360.0F});
            objectAnimator.setDuration(10000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.start();
        } else {
            objectAnimator.resume();
        }
    }

    /**
     * 暂停旋转动画
     */
    public void pauseAnim() {
        if (objectAnimator != null) {
            objectAnimator.pause();
        }
    }


    public void delayHideView() {
        // Stores this view's size as the collapse target, then starts the shrink-and-hide
        // sequence.
        height = Utils.getSize(RadioPlayFloatView.this,1);
        handler.sendEmptyMessage(212);
    }
    public void delayShowView() {
        height = Utils.getSize(RadioPlayFloatView.this,1);
        // sendEmptyMessage leaves arg1 at 0, so this runs the growing branch toward the expanded
        // width.
        handler.sendEmptyMessage(213);
    }

    private void setplayLayoutSize() {
        ViewGroup.LayoutParams params = radio_info_view.getLayoutParams();
        params.width = radioInfoViewWidth;
        radio_info_view.setLayoutParams(params);
    }

    /**
     * Checks isShown first so visibility is changed only when it differs.
     */
    private void showBottombar(boolean show){
        if(show){
            if(!bottombar.isShown())bottombar.setVisibility(VISIBLE);
        }else{
            if(bottombar.isShown())bottombar.setVisibility(GONE);
        }
    }

    /**
     * Shared by all instances: x and y hold the last released panel position, type is 1 when
     * collapsed and 0 when expanded, and height is the collapse target size in pixels.
     */
    public static float x,y;
    public static  int type,height;
    public static final int PLAYER_ICON_SIZE = 40;
}
