/*
 * Shows a small draggable, rotating round image that controls news read-aloud playback while
 * floating over the activity content. init builds the layout and places the control near the lower
 * left. It also installs one touch listener that tells taps from drags. A tap toggles playStatus,
 * swaps the button icon, pauses or resumes the rotation and reports the new state to
 * newsReadStatusListener. A drag moves the control, and releasing it over the bottom bar calls
 * stopPlay. The listener must be assigned before the first tap or removal, since both call it
 * directly.
 */
package com.android.jsbcmasterapp.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.Utils;
import com.bumptech.glide.Glide;

/**
 * 新闻阅读悬浮窗口
 */

public class NewsReadFloatView extends LinearLayout {

    Context context;
    private ImageView news_img;
    private ImageView play_btn;
    ObjectAnimator objectAnimator;
    private Animation rotate;//旋转动画
    public String readNewsBgImg;
    /**
     * 0 while playing and 1 while paused, as the tap handling toggles it; it starts at 0, matching
     * the rotation that init starts.
     */
    public int playStatus;
    private View play_view;
    private View bottombar;
    /**
     * Right-edge bound used when snapping the control back on screen, read from play_view before
     * its layout params are changed to 40dp.
     */
    private int width;

    /**
     * Receives 1 when a tap pauses, 0 when a tap resumes, and -1 after stopPlay removes the view.
     */
    public interface OnNewsReadStatusListener{
        void onNewsReadStatus(int play);
    }
    public OnNewsReadStatusListener newsReadStatusListener;


    public NewsReadFloatView(Context context, String readNewsBgImg) {
        super(context);
        this.readNewsBgImg = readNewsBgImg;
        init(context);
    }

    public NewsReadFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsReadFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, Res.getLayoutID("news_read_play_floatview"), null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        bottombar = view.findViewById(Res.getWidgetID("bottombar"));
        play_view = view.findViewById(Res.getWidgetID("play_view"));
        play_btn = (ImageView) view.findViewById(Res.getWidgetID("play_btn"));
        news_img = (ImageView) view.findViewById(Res.getWidgetID("news_img"));
        width = Utils.getSize(play_view,1);
        // The start position is 190dp above the bottom of the screen height held by MyApplication
        // and 10dp from the left edge.
        play_view.setY(MyApplication.height - Utils.dip2px(context,190));
        play_view.setX(Utils.dip2px(context, 10));
        ViewGroup.LayoutParams params = play_view.getLayoutParams();
        params.width = params.height = Utils.dip2px(context, 40);
        play_view.setLayoutParams(params);
        // Only the two-argument constructor sets readNewsBgImg before init, so views built from an
        // AttributeSet always get the app icon; otherwise Glide loads the URL into the same image
        // view.
        if(TextUtils.isEmpty(readNewsBgImg)){
            news_img.setImageResource(Res.getMipMapID("app_icon"));
        }else{
            Glide.with(context)
                    .load(readNewsBgImg)
                    .into(news_img);
        }

        play_view.setOnTouchListener(new OnTouchListener() {

            // Position of the control and of the touch point at ACTION_DOWN; viewX and viewY then
            // accumulate the drag.
            float viewX,viewY,startX,startY;

            boolean isMove;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove=false;
                        viewX = v.getX();
                        viewY = v.getY();
                        // Event coordinates are relative to the moving view, so the finger stays
                        // near startX/startY inside it and each move adds only the offset since
                        // the view was last placed.
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement over 10 pixels on either axis turns the gesture into a drag,
                        // and it stays a drag until the next ACTION_DOWN.
                        if(Math.abs(startX - event.getX()) > 10 || Math.abs(startY - event.getY()) > 10){
                            isMove = true;
                            showBottombar(true);
                        }
                        viewX = viewX + event.getX() - startX;
                        v.setX(viewX);
                        viewY = viewY + event.getY() - startY;
                        // Only the top edge is clamped while dragging; the horizontal edges are
                        // corrected on release.
                        viewY = viewY< 0 ? 0:viewY;
                        v.setY(viewY);
                        break;
                    case MotionEvent.ACTION_UP:
                        showBottombar(false);
                        viewX = viewX + event.getX() - startX;
                        // Snaps back inside the screen with a 10dp margin: with a 1080-pixel
                        // screen and width 120, a release at x 1000 exceeds 960 and moves to 960
                        // minus 10dp.
                        if (viewX < 0){
                            viewX = Utils.dip2px(context, 10);
                        }else if (viewX > MyApplication.width - width){
                            viewX = MyApplication.width - width - Utils.dip2px(context, 10);
                        }
                        v.setX(viewX);
                        if(isMove){
                            // 拖到底部栏区域时关闭
                            if( viewY > bottombar.getY()){
                                stopPlay();
                            }
                        }
                        if(!isMove){
                            // Status values other than 0 and 1 are ignored.
                            switch (playStatus){
                                case 0:
                                    newsReadStatusListener.onNewsReadStatus(1);
                                    changePlayBtn(false);
                                    playStatus = 1;
                                    if (rotate!=null){
                                        rotate.cancel();
                                    }
                                    pauseAnim();
                                    break;
                                case 1:
                                    newsReadStatusListener.onNewsReadStatus(0);
                                    changePlayBtn(true);
                                    playStatus = 0;
                                    startAnim();
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        showBottombar(false);
                        break;
                }

                // Consuming every event keeps the following move and up events coming to this
                // listener.
                return true;
            }
        });

        startAnim();//设置中间图片旋转动画
    }

    /**
     * 启动旋转动画
     */
    public void startAnim() {
        // Builds the animator once: a full turn every 10 seconds at constant speed, repeating
        // without end; later calls resume it from the angle where pauseAnim stopped it.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(news_img, "rotation", new float[]{0.0F, 360.0F});
            objectAnimator.setDuration(10000);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(Animation.INFINITE);
            objectAnimator.setRepeatMode(Animation.RESTART);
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

    /**
     * true shows the pause icon while playing, false shows the play icon.
     */
    public void changePlayBtn(boolean playing){
        play_btn.setBackgroundResource(playing ? Res.getMipMapID("btn_pause") : Res.getMipMapID("btn_play"));
    }

    /**
     * 停止播放
     */
    public void stopPlay(){
        ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).removeView(this);
        // Reported after the view is detached from the activity's content frame; context must be
        // the Activity whose content holds this view.
        newsReadStatusListener.onNewsReadStatus(-1);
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
}
