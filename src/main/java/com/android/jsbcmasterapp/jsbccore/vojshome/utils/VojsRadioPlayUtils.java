/*
 * Runs a floating mini radio player bar. Once FloatingView supplies its view, initPlayViewLayout
 * binds the bar's widgets and wires tap handling by x position. It then calls getUpData, which
 * registers this singleton for player events and minute-tick broadcasts and starts the 1 s refresh
 * loop in handler. onJSBCPlayerEvent keeps the elapsed time, total time, title and play/pause icon
 * in step with the player, and updataEpg picks the current program from the schedule on each
 * minute tick. stop and clearPlay tear down the window, registrations and loop, and playback
 * changes are forwarded as numbered messages to VojsLiveInteractionViewHolder.handler.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsLiveInteractionViewHolder;
import com.android.jsbcmasterapp.utils.ColorFilterImageView;
import com.android.jsbcmasterapp.utils.ItemGifColorFilterImageView;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.service.HiCarBiz;
import com.android.jsbcplayer.utils.OpenPlayerUtils;
import com.android.jsbcplayer.utils.PlayHistoryUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;

import org.json.JSONObject;

/**
 * Process-wide singleton; every widget field stays null until FloatingView reports a non-null
 * view, so event handlers null-check the views before touching them.
 */
public class VojsRadioPlayUtils{
    private Context context;
    private RelativeLayout rl_play_content;
    private TextView tv_content;
    private ItemGifColorFilterImageView vojs_advertising_image;
    private RelativeLayout vojs_right_play;
    private RelativeLayout vojs_expand;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private ImageView vojs_radio_pause;
    private ColorFilterImageView vojs_radio_play_close;
    /**
     * Set to the opposite of the argument when each slide animation ends, so true after
     * playAnimat(false) (panel slid in) and false after playAnimat(true) (panel hidden, expand
     * button shown).
     */
    public boolean isStart;
    /**
     * Holds the type of the last player event parsed in onJSBCPlayerEvent, or an empty string when
     * the payload has no "type" key.
     */
    public String type;
    /**
     * The holder class is loaded on the first getInstance call, so the instance and its Handler
     * are created then, on the calling thread.
     */
    private static final class VojsRadioPlayUtilsInstance {
        private static final VojsRadioPlayUtils instance = new VojsRadioPlayUtils();
    }
    public static VojsRadioPlayUtils getInstance() {
        return VojsRadioPlayUtilsInstance.instance;
    }


    /**
     * Only stores the context here; the widget lookups, the tap listener and the getUpData
     * registration all wait for the FloatingView callback.
     */
    public void initPlayViewLayout(Context context){
        this.context=context;
        FloatingView.get().setOnGetViewListner(new FloatingView.OnGetViewListner() {
            @Override
            public void getListenerView(FloatingMagnetView floatingMagnetView) {
                // A null view skips all binding, so the fields stay unbound and getUpData is never
                // called.
                if(floatingMagnetView != null ){
                    rl_play_content = (RelativeLayout)FloatingView.get().getView().findViewById(Res.getWidgetID("rl_play_content"));
                    tv_end_time = (TextView)FloatingView.get().getView().findViewById(Res.getWidgetID("tv_end_time"));
                    tv_start_time = (TextView)FloatingView.get().getView().findViewById(Res.getWidgetID("tv_start_time"));
                    vojs_radio_pause = ((ImageView)FloatingView.get().getView().findViewById(Res.getWidgetID("vojs_radio_pause")));
                    vojs_advertising_image = ((ItemGifColorFilterImageView)FloatingView.get().getView().findViewById(Res.getWidgetID("vojs_advertising_image")));
                    vojs_radio_play_close = ((ColorFilterImageView)FloatingView.get().getView().findViewById(Res.getWidgetID("vojs_radio_play_close")));
                    vojs_expand = ((RelativeLayout)FloatingView.get().getView().findViewById(Res.getWidgetID("vojs_expand")));
                    vojs_right_play = ((RelativeLayout)FloatingView.get().getView().findViewById(Res.getWidgetID("vojs_right_play")));
                    tv_content = (TextView)FloatingView.get().getView().findViewById(Res.getWidgetID("tv_content"));
                    // A marquee only scrolls while the TextView is selected or focused, hence the
                    // selected and focusable flags set right after.
                    tv_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tv_content.setSelected(true);
                    tv_content.setFocusable(true);
                    tv_content.setFocusableInTouchMode(true);
                    // Slides the play panel out 5 s after binding, leaving only the expand button
                    // shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimat(true);
                        }
                    },5000);
                    FloatingView.get().listener(new MagnetViewListener() {
                        @Override
                        public void onRemove(FloatingMagnetView magnetView) {
                            stop();
                        }

                        @Override
                        public void onClick(float x) {
                            // Tap zones are tested in order against the x of the touch: expand
                            // button, then the content area, then 40 dp past it, then the right
                            // panel's width. With expand 60 px, content 300 px and 40 dp = 120 px,
                            // x=30 expands, x=200 opens the player page and x=350 toggles
                            // playback. The last branch is reached only when x is at least content
                            // + 40 dp but below the right panel width.
                            float expand_width=vojs_expand.getWidth();
                            float content_width=rl_play_content.getWidth();
                            float end=rl_play_content.getWidth()+Utils.dip2px(context,40);
                            float right_play_width=vojs_right_play.getWidth();
                            if(x<expand_width){//点击扩展按钮
                                vojs_expand.setVisibility(View.GONE);
                                vojs_right_play.setVisibility(View.VISIBLE);
                                updataEpg();
                                playAnimat(isStart);
                            }else if(x<content_width){//点击设置点击播放页面
                                OpenPlayerUtils.openPlayerPage(context);
                            }else if(x<end){//设置播放或者暂停
                                // Pausing tells the holder 1. Starting happens only if the current
                                // program reports isCanPlay, and then the holder gets 2 before
                                // start. The icon below is chosen from the real isPlaying state,
                                // so a refused start keeps the start icon.
                                if(JSBCMediaPlayer.getInstance().isPlaying()){
                                    JSBCMediaPlayerManager.getInstance().pause();
                                    sendMessage(1);
                                }else{
                                    if(JSBCMediaPlayerManager.getInstance().getCurrentProgram().isCanPlay()){
                                        sendMessage(2);
                                        JSBCMediaPlayerManager.getInstance().start();
                                    }
                                }
                                vojs_radio_pause.setImageResource(Res.getMipMapID(JSBCMediaPlayer.getInstance().isPlaying()?"vojs_radio_pause":"vojs_radio_start"));
                            }else if(x<right_play_width){//停止播放
                                stop();
                            }
                        }
                    });
                    getUpData();
                }
            }
        });
        initListener();
    }

    /**
     * Saves a history entry and uploads it, then either pauses (when HiCarBiz reports a HiCar
     * connection) or fully stops and releases the player, and always removes the floating window.
     */
    private void stop(){
        PlayHistoryUtils.addPlayHistory(context,9);
        JSBCMediaPlayerManager.getInstance().uploadPlayHistory();
        if(HiCarBiz.getInstance().checkHasHiCar()){
            JSBCMediaPlayerManager.getInstance().pause();
        }else{
            JSBCMediaPlayerManager.getInstance().stop();
            JSBCMediaPlayerManager.getInstance().release();
        }
        clearPlay();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if timeChangeReceiver is not registered,
     * so this must follow a getUpData call and runs once per registration. It also resets speed to
     * 1.0, stops the refresh loop and tells the holder 1.
     */
    private void clearPlay(){
        FloatingView.get().remove();
        MediaEventBus.unRegister(this);
        context.unregisterReceiver(timeChangeReceiver);
        JSBCMediaPlayer.getInstance().setPlaySpeed(1.0f);
        DefinitionMsgUtil.onPlayerTimer(-2);
        handler.removeMessages(0);
        sendMessage(1);
    }

    /**
     * No-op while the holder's static handler is null. Codes sent from this class: 1 on pause or
     * stop, 2 on start, 3 on player state -1, and 4 (with the title) from updataEpg.
     */
    private void sendMessage(int what){
        if (VojsLiveInteractionViewHolder.handler!=null){
            Message message = new Message();
            message.what = what;
            VojsLiveInteractionViewHolder.handler.sendMessage(message);
        }
    }

    /**
     * Also rerun on each programChange event. The title falls back to articleFrom when getTitle is
     * empty, and nothing below runs when there is no current program.
     */
    private void getUpData() {
        MediaEventBus.register(this);
        context.registerReceiver(timeChangeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        if (JSBCMediaPlayerManager.getInstance().getCurrentProgram()!=null){
            PlayerBean program = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
            if (!TextUtils.isEmpty(program.getTitle())){
                tv_content.setText("正在播放："+program.getTitle());
            }else {
                tv_content.setText("正在播放："+program.articleFrom);
            }

            vojs_radio_pause.setImageResource(Res.getMipMapID("vojs_radio_pause"));
            // Starts the 1 s refresh loop in handler, dropping any loop already running.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
            // Play type 1 or live-back playback tells the holder 1 right after the title and loop
            // are set.
            if (JSBCMediaPlayerManager.getInstance().getPlayType()==1|| JSBCMediaPlayerManager.getInstance().isLiveBack()){
                sendMessage(1);
            }
            String image = program.getCoverImage();
            if (!TextUtils.isEmpty(image)){
            }
        }
    }

    /**
     * Message 0 re-posts itself every 1000 ms. removeMessages(0), on state 4, in clearPlay or before a restart, ends the loop.
     * The no-arg Handler binds to the Looper of the thread that creates the singleton.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // The cover image is reloaded on every tick while the current program has one.
                if (JSBCMediaPlayerManager.getInstance().getCurrentProgram()!=null&&!TextUtils.isEmpty(JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage())){
                    NewsHolderUtil.showListSmallImage(context, vojs_advertising_image, JSBCMediaPlayerManager.getInstance().getCurrentProgram().getCoverImage(), true, false);
                }
                refreshLiveUi();
                handler.sendEmptyMessageDelayed(0,1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Acts only for play type 0 outside live-back. The position in ms is shown in seconds (65 000
     * ms gives getTime(65, true)) and the end time is blanked.
     */
    public void refreshLiveUi() {
        if (JSBCMediaPlayerManager.getInstance().getPlayType()==0&&!JSBCMediaPlayerManager.getInstance().isLiveBack()){
            tv_start_time.setText(Utils.getTime(JSBCMediaPlayer.getInstance().getCurrentPosition()/1000,true));
            tv_end_time.setText("");
        }
    }

    /**
     * The payload is parsed from event.toString() as JSON. Parse errors and any other exception
     * are printed and the event is dropped.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        // Any exception in parsing or handling, including a null current program in the live-back
        // branch, reaches the catch below.
        try {
            JSONObject obj = new JSONObject(event.toString());
            type = obj.optString("type");
            //播放进度更新，单位：毫秒
            if (type.equals("progress")) {
                // Values are in ms. The progress is turned into seconds through a string and
                // parseInt, so 125 400 becomes "125" and then 125.
                long progress = obj.optLong("progress");
                long total = obj.optLong("duration");
                if (tv_start_time!=null){
                    tv_start_time.setText(Utils.getTime(Integer.parseInt(progress /1000+""),true));
                }
                // Live-back with no reported duration uses the program span instead: publish 1 000
                // 000 and play 4 600 000 give 3 600 000 ms, shown as 3600 s.
                if (total <= 0&&JSBCMediaPlayerManager.getInstance().isLiveBack()) {
                    PlayerBean program = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
                    total=(int) (program.getPlayTime() - program.getPublishTime());
                }
                if (tv_end_time!=null){
                    // A total of 0 leaves the previous end-time text in place.
                    if (total != 0){
                        tv_end_time.setText("/"+Utils.getTime((int) (total /1000)));
                    }
                }
            }else if(type.equals("programChange")){
                // The time views are bound together with tv_content, so this one check covers
                // them. The times are reset and getUpData rebinds the title and restarts the loop.
                if (tv_content!=null){
                    tv_start_time.setText("00:00");
                    tv_end_time.setText("");
                    getUpData();
                }
            } else if(type .equals("clear_small_window")){
                stop();
            } else if(type.equals("state")){
                int state = obj.optInt("value");
                // -1 forwards 3; 1 and 3 show the start icon and forward 1; 0 and 2 show the pause
                // icon; 4 ends the refresh loop and shows the start icon. Other values are
                // ignored.
                switch (state){
                    case -1:
                        sendMessage(3);
                        break;
                    case 1:
                    case 3:
                        if (vojs_radio_pause!=null){
                            vojs_radio_pause.setImageResource(Res.getMipMapID("vojs_radio_start"));
                        }
                        sendMessage(1);
                        break;
                    case 0:
                    case 2:
                        if (vojs_radio_pause!=null){
                            vojs_radio_pause.setImageResource(Res.getMipMapID("vojs_radio_pause"));
                        }
                        break;
                    case 4:
                        handler.removeMessages(0);
                        if (vojs_radio_pause!=null){
                            vojs_radio_pause.setImageResource(Res.getMipMapID("vojs_radio_start"));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initListener(){

    }

    /**
     * true slides vojs_right_play left by the full MyApplication.width over 300 ms; false slides
     * it back from -width to 0. Without fill-after, the view snaps back when the animation ends,
     * which is why the true case hides it at the end.
     */
    public void playAnimat(boolean isStar){
        TranslateAnimation ta;
        if(isStar){
            ta = new TranslateAnimation(0,-MyApplication.width,0,0);
        }else {
            ta = new TranslateAnimation(-MyApplication.width,0,1,1);
        }
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isStar){
                    vojs_right_play.setVisibility(View.GONE);
                    vojs_expand.setVisibility(View.VISIBLE);
                }else{
                    // After the panel slides in, it is scheduled to slide out again 5 s later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playAnimat(true);
                            repAnimat();
                        }
                    }, 5000);
                }
                isStart = !isStar;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ta.setDuration(300);
        ta.setInterpolator(new DecelerateInterpolator());

        AnimationSet as = new AnimationSet(false);
        as.addAnimation(ta);
        vojs_right_play.startAnimation(as);
    }

    /**
     * Checks 1 s after the 5 s collapse begins. That 300 ms slide sets isStart false when it ends,
     * so this collapses again only if isStart is true once more and the panel is visible.
     */
    private void repAnimat(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isStart){
                    if(vojs_right_play.getVisibility()==View.VISIBLE)
                    playAnimat(true);
                }
            }
        }, 1000);
    }

    /**
     * ACTION_TIME_TICK arrives once a minute while registered, so the program title is checked
     * against the schedule each minute. Any failure is printed and ignored.
     */
    BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                updataEpg();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void updataEpg() {
        // Applies only to play type 0 with a zero player duration. It takes the first program
        // whose publish time is strictly before now and whose play time is strictly after. With
        // publish 10:00, play 11:00 and now 10:30, that program's title is shown and sent to the
        // holder as message 4. If no program matches, the text is left unchanged.
        if (JSBCMediaPlayerManager.getInstance().getPlayType() == 0&&JSBCMediaPlayer.getInstance().getDuration() == 0) {
            long currentTimeMillis = SystemBiz.currentTimeMillis();
            for (PlayerBean program : JSBCMediaPlayerManager.getInstance().getPrograms()) {
                if (program.getPublishTime() < currentTimeMillis && program.getPlayTime() > currentTimeMillis) {
                    tv_content.setText("正在播放："+program.getTitle());
                    if (VojsLiveInteractionViewHolder.handler!=null){
                        Message message = new Message();
                        message.what = 4;
                        message.obj = program.getTitle();
                        VojsLiveInteractionViewHolder.handler.sendMessage(message);
                    }
                    break;
                }
            }
        }
    }
}
