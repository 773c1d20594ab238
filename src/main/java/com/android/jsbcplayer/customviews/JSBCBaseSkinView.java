/*
 * Base player skin: a LinearLayout that inflates a layout named by the subclass into itself,
 * registers with MediaEventBus in its constructor (release undoes this), and moves itself between
 * a half-screen parent set by setViewParent and the activity's content view for full screen.
 * Screen changes come from a button through changeScreenState or from the sensor through
 * onSensorChanged. Each path detaches the view, requests an activity orientation, then re-attaches
 * the view and refreshes its state after a 50 ms delay posted on mHandler. The fullScreen and
 * portrait fields are the state these paths share with the delayed runnable that applies them.
 * Playback goes through the JSBCMediaPlayerManager singleton, and subclasses supply the layout id,
 * video ratio and UI reactions through abstract methods.
 */
package com.android.jsbcplayer.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;
import com.android.jsbcmasterapp.utils.ViewTool;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.PlayerTimerService;
import com.android.jsbcplayer.beans.ControllerValueBean;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.utils.PlayerSettingUtil;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.util.List;

/*
 *实现功能：
 *1.播放器ui显示逻辑
 *2.播放业务逻辑
 */
public abstract class JSBCBaseSkinView extends LinearLayout {
    protected View rootView;
    public Context context;
    /**
     * Starts at -1 (unknown); changeScreenState treats any value outside (0, 1) as landscape.
     */
    protected float videoRatio = -1;  // 0~1 竖屏， 1~~ :横屏
    protected boolean fullScreen = false;  //  当前是否全屏
    protected boolean portrait = true;  // 若全屏，是  横版 还是 竖版
    public boolean isSmallPlay = false;
    public int mFixType = PlayerSettingUtil.FIX_CENTER;
    public int mPlayType = PlayerSettingUtil.PLAY_LIST;
    protected int mVideoType = PlayerSettingUtil.ON_DEMAND;
    public int videHeight;
    public int videoWidth;
    /**
     * Bound to the looper of the thread that builds the view. Message 273 is handled here, and
     * every other message is passed to the subclass through skinHandlerMsg.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 273: delayed check after an orientation change
            if (msg.what == 273) {
                // Re-adds the view only when onSensorChanged detached it for a crossing
                // rotation; arg1 carries the requested landscape state.
                boolean landscape = msg.arg1 == 1;
                if (getParent() == null) {
                    fullScreen = landscape;
                    loadPlayerToScreen(landscape);
                }
            } else {
                skinHandlerMsg(msg);
            }
            // Returning false lets Handler.handleMessage run as well; this anonymous Handler does
            // not override it, so nothing more happens.
            return false;
        }
    });

    private OnPlayerSkinViewEventListener playerSkinViewEventListener;
    private ControllerValueBean controllerValueBean;
    protected PlayerBean currentProgram;
    /**
     * Set only by setViewParent. loadPlayerToScreen(false) adds the view here, so setViewParent
     * must be called before the skin leaves full screen.
     */
    private ViewGroup halfScreenParent;
    /**
     * The activity's android.R.id.content view, resolved only when context is an Activity. While
     * it is null, loadPlayerToScreen does nothing.
     */
    private ViewGroup fullScreenParent;

    public JSBCBaseSkinView(Context context) {
        super(context);
        this.context = context;
        // initViews runs inside the superclass constructor, before a subclass's field initializers
        // run, so getLayoutId must not depend on subclass instance fields.
        initViews();
        setClickAction();
    }

    public JSBCBaseSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        setClickAction();
    }

    public JSBCBaseSkinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setClickAction();
    }

    public JSBCBaseSkinView setPlayerSkinViewEventListener(OnPlayerSkinViewEventListener playerSkinViewEventListener) {
        this.playerSkinViewEventListener = playerSkinViewEventListener;
        return this;
    }

    /**
     * Lets a view built with a non-Activity context pick up the full-screen parent later, once an
     * Activity is supplied.
     */
    public void setContext(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.fullScreenParent = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    protected void initViews() {
        // Passing this as the root attaches the inflated children to the skin itself, so rootView
        // is this same view.
        rootView = LayoutInflater.from(context).inflate(Res.getLayoutID(getLayoutId()), this);
        if (context instanceof Activity) {
            this.fullScreenParent = ((Activity) context).findViewById(android.R.id.content);
        }
    }

    public abstract void initContext();

    protected abstract String getLayoutId();

    protected void setClickAction() {
        // Paired with release(), which unregisters this same instance from MediaEventBus.
        MediaEventBus.register(this);
    }

    public void setProgram(PlayerBean program) {
        this.currentProgram = program;
    }

    public void setProgram(List<PlayerBean> program, int playIndex) {
        // Throws if playIndex is outside the list; only the chosen item is kept, not the list
        // itself.
        this.currentProgram = program.get(playIndex);
    }

    public PlayerBean getCurrentProgram() {
        return currentProgram;
    }

    public void release() {
        MediaEventBus.unRegister(this);
    }

    // 获取控制器UI bean持有者
    public ControllerValueBean getControllerValueBean() {
        return controllerValueBean;
    }

    // 初始化控制器UI
    public void initSkinViewData(ControllerValueBean controlValues) {
        this.controllerValueBean = controlValues;
    }

    public void setFixType(int fixType) {
        this.mFixType = fixType;
    }

    public int getPlayType() {
        return mPlayType;
    }

    public int getFixType() {

        return mFixType;
    }

    public void setPlayType(int playType) {
        this.mPlayType = playType;
        // Unlike updatePlayType, this also pushes the mode to the player manager; updatePlayType
        // only changes the local field.
        JSBCMediaPlayerManager.getInstance().updatePlayMode(playType);
    }

    public void updatePlayType(int playType) {
        this.mPlayType = playType;
    }

    /**
     * Audio types shrink the video area to 10×10 whatever mFixType is. Otherwise FIX_CENTER defers
     * to the subclass's resetVideoSize and FIX_XY fills the parent, while any other fix type
     * leaves the size unchanged.
     */
    public void setVideoSizeFixType() {
        if (mVideoType == PlayerSettingUtil.AUDIO_LIVE
                || mVideoType == PlayerSettingUtil.AUDIO_ON_DEMAND) {
            resetSize(10, 10);
            return;
        }
        if (mFixType == PlayerSettingUtil.FIX_CENTER) {
            resetVideoSize();
        } else if (mFixType == PlayerSettingUtil.FIX_XY) {
            resetVideoFullSize();
        }
    }

    public void setVideoType(int videoType) {
        this.mVideoType = videoType;
    }

    public abstract void setFloatSmall(boolean isSmall);

    public abstract void resetVideoSize();

    private void resetVideoFullSize() {
        // Skipped while detached or before the parent has been laid out (width or height 0), so an
        // early call has no effect.
        if (getParent() != null) {
            View rootView = (View) getParent();
            if (rootView.getWidth() > 0 && rootView.getHeight() > 0) {
                this.resetSize(rootView.getWidth(), rootView.getHeight());
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to size the video surface.
     */
    public void resetSize(int width, int height) {
    }

    public int getmVideoType() {

        return mVideoType;
    }

    public abstract void complete();

    public abstract void setInVisble();

    public abstract void onPlayerError();

    public abstract void onLockChange();

    public abstract void changeVideoType();

    public abstract void skinHandlerMsg(Message msg);

    public abstract void setScreenState(boolean fullScreen, boolean portrait);

    /**
     * Written by changeScreenState and onSensorChanged; in this class only runnableScreenChange
     * reads it.
     */
    private boolean beforeScreenChangeIsPlaying = false;

    public abstract boolean isUnitView();

    /**
     * Toggles full screen for a button press. Example: entering full screen with a ratio of 0.56
     * and forcedHorizontal false makes portrait true, so changeScreen(act, false) clears the
     * fullscreen flag and keeps portrait orientation. A ratio of 1.78, or the initial -1, makes
     * portrait false and requests landscape. Leaving full screen restores portrait orientation
     * only when the previous full screen was landscape.
     */
    public void changeScreenState() {
        // Recorded before the view is detached, so that runnableScreenChange can restart playback
        // afterwards.
        beforeScreenChangeIsPlaying = JSBCMediaPlayer.getInstance().isPlaying();
        removePlayerForScreen();
        removeSkinFormParent();
        fullScreen = !fullScreen;
        if (fullScreen) {
            portrait = !JSBCMediaPlayerManager.getInstance().forcedHorizontal
                    && getVideoRatio() < 1 && getVideoRatio() > 0;
            changeScreen((Activity) context, !portrait);
        } else if (!portrait) {
            changeScreen((Activity) context, false);
        }
        loadPlayerToScreen(fullScreen);
        // The new state and sizing are applied 50 ms later by runnableScreenChange, after the view
        // has been re-attached above.
        mHandler.postDelayed(runnableScreenChange, 50);
    }

    public void removePlayerForScreen() {

    }

    public void addWaterMark(String content) {
    }
    public void removeWaterMark() {
    }

    public void removeSkinFormParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void loadPlayerToScreen(boolean curP) {
        // fullScreenParent is only set from an Activity context; without it, the view stays
        // detached.
        if(fullScreenParent == null){
            return;
        }
        if (curP) {
            // Needs the manager to hold a current program, because its title is read and published
            // before the view is added full screen.
            DefinitionMsgUtil.onPlayerTextValue(
                    SmallestViewKeys.TITLE, JSBCMediaPlayerManager.getInstance().getCurrentProgram().getTitle());
            fullScreenParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            int moudle = JSBCMediaPlayerManager.getInstance().moduleType;
            halfScreenParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean getFullScreen() {
        // Reads the real device configuration, which can differ from the fullScreen field (see
        // getStateFullScreen) while a rotation is still pending.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean getStateFullScreen() {
        return fullScreen;
    }

    public abstract boolean isTvProject();

    // 设置父容器
    public void setViewParent(ViewGroup parent) {
        this.halfScreenParent = parent;
        // Detaches first, because a view can have only one parent before it is added here.
        removeSkinFormParent();
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sensor codes 1 to 4 request portrait, landscape, reverse portrait and reverse landscape; any
     * other code requests nothing but still schedules message 273. Ignored while detached or when
     * auto rotation is 0. The view is detached only when the target crosses between portrait and
     * landscape. Example: in landscape with code 1, the view is removed and portrait is requested;
     * 50 ms later, message 273 with arg1 0 re-adds it to the half-screen parent.
     */
    public void onSensorChanged(int orientation) {
        if (getParent() == null) {
            return;
        }
        if (getControllerValueBean() != null
                && getControllerValueBean().getAutoRotation() != 0) {
            beforeScreenChangeIsPlaying = JSBCMediaPlayer.getInstance().isPlaying();
            // Here "full screen" means the configuration is landscape, not the state toggled by
            // the button; the field is overwritten to match.
            boolean fullScreen = getFullScreen();
            this.fullScreen = fullScreen;
            if (orientation == 1) {
                if (fullScreen) {
                    removeSkinFormParent();
                }
                changeScreen((Activity) context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == 2) {
                if (!fullScreen) {
                    removeSkinFormParent();
                }
                changeScreen((Activity) context, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == 3) {
                if (fullScreen) {
                    removeSkinFormParent();
                }
                changeScreen((Activity) context, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else if (orientation == 4) {
                if (!fullScreen) {
                    removeSkinFormParent();
                }
                changeScreen((Activity) context, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
            // arg1 is 1 for codes 2 and 4 (the landscape targets) and 0 otherwise. If the view was
            // not detached, the handler finds a parent and does nothing.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(273, (orientation == 2 || orientation == 4) ? 1 : 0, 0), 50);
        }
    }

    /**
     * Runs 50 ms after changeScreenState. It applies fullScreen and portrait to the subclass,
     * resizes the video, broadcasts the state, and restarts playback if it was playing before the
     * change.
     */
    private Runnable runnableScreenChange = new Runnable() {
        @Override
        public void run() {
            setScreenState(fullScreen, portrait);
            setVideoSizeFixType();
            DefinitionMsgUtil.onPlayerScreenState(fullScreen, portrait);
            if (beforeScreenChangeIsPlaying) {
                JSBCMediaPlayerManager.getInstance().start();
            }
        }
    };

    public void screenChange(boolean isFullScreen) {
    }

    /**
     * @param isFullScreen 是否是全屏状态
     */
    public void changeScreen(Activity act, boolean isFullScreen) {
        // true sets the window's FLAG_FULLSCREEN and requests landscape; false clears the flag and
        // requests portrait. Both then call the screenChange hook.
        if (isFullScreen) {
            // 跳转到全屏
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            changeScreen(act, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 跳转到小屏
            act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            changeScreen(act, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        screenChange(isFullScreen);
    }

    /**
     * @param orientation 屏幕横竖屏状态
     */
    public void changeScreen(Activity act, int orientation) {
        act.setRequestedOrientation(orientation);
    }

    /**
     * 恢复全屏和竖屏
     */
    public void onBackPress() {
        // Back handling, in order: in landscape, exit full screen; otherwise close an open unit
        // view; otherwise send event code 0 to the listener, or finish the activity when no
        // listener is set.
        if (ViewTool.isLandscrape(context)) {//横屏
            changeScreenState();
        } else {
            if (isUnitView()) {
                clearUnitView();
            } else {
                if (playerSkinViewEventListener != null) {
                    playerSkinViewEventListener.onPlayerSkinViewEvent(0, null);
                } else {
                    // Casts context, so the skin must have been given an Activity for this branch
                    // to work.
                    ActivityRedirectUtils.finishLtr((Activity) context);
                }
            }
        }
    }

    public abstract float getVideoRatio();

    public abstract void openDefinition();

    /**
     *  相关设置
     */
    public abstract void openMore();

    /**
     * 播放列表
     */
    public abstract void openProgramList();

    public abstract void openPlaySeed();

    /**
     * 定时播放
     */
    public abstract void openTimePlay();

    /**
     * 投屏
     */
    public abstract void openTvProject();

    /**
     * 投屏结束
     */
    public abstract void finishTVProject();

    public abstract void clearUnitView();

    public abstract void addUnitView(View view);

    public abstract void startTVProject(View view);

    public void startTimerPlayService(int timerType, int index) {
        // Starts PlayerTimerService with the timer type under TIMER_KEY and the chosen index under
        // "timeIndex".
        Intent intent = new Intent(MyApplication.instance, PlayerTimerService.class);
        intent.putExtra(PlayerTimerService.TIMER_KEY, timerType)
                .putExtra("timeIndex", index);
        MyApplication.instance.startService(intent);
    }

    public void onPlayerComplete() {
        // Decides what follows a finished item: nothing for an empty playlist; onPlayerTimer(-2,
        // 0) in single-item play; nothing when PlayerTimerService.TIMER_TYPE is 1; otherwise the
        // play mode picks next item, replay, pause or random.
        if (JSBCMediaPlayerManager.getInstance().getPrograms().isEmpty()) {
            return;
        }
        if (JSBCMediaPlayerManager.getInstance().singlePlay) {  // 单项播放完毕
            DefinitionMsgUtil.onPlayerTimer(-2, 0);
            return;
        }
        if (PlayerTimerService.TIMER_TYPE == 1) {
            return;
        }
        int playMode = JSBCMediaPlayerManager.getInstance().getPlayMode();
        if (playMode == PlayerSettingUtil.PLAY_LIST) {
            JSBCMediaPlayerManager.getInstance().playNextProgram(false);
        } else if (playMode == PlayerSettingUtil.SINGLE_LOOP) {
            DefinitionMsgUtil.onPlayerPrepare();
            JSBCMediaPlayerManager.getInstance().start();
        } else if (playMode == PlayerSettingUtil.SINGLEPLAY) {
            JSBCMediaPlayerManager.getInstance().pause();
            // Pauses, then after 600 ms switches back to list mode through setPlayType, which also
            // updates the manager. The Handler uses the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPlayType(PlayerSettingUtil.PLAY_LIST);
                }
            }, 600);
        } else {
            // Any mode other than the three checked above falls through to random play.
            JSBCMediaPlayerManager.getInstance().playRandom();
        }
    }

    /**
     * All four lookups resolve the widget id by name through Res.getWidgetID; the ones without a
     * view argument search rootView, which is this skin.
     */
    protected <T extends View> T getView(String widgetName) {
        return rootView.findViewById(Res.getWidgetID(widgetName));
    }

    protected <T extends View> T getView(View view, String widgetName) {
        return (T) view.findViewById(Res.getWidgetID(widgetName));
    }

    protected <T extends View> T getViewById(View view, String widgetId) {
        return (T) view.findViewById(Res.getWidgetID(widgetId));
    }

    protected <T extends View> T getViewById(String widgetId) {
        return (T) rootView.findViewById(Res.getWidgetID(widgetId));
    }

    protected void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives skin events. onBackPress sends code 0 with null extras in place of finishing the
     * activity.
     */
    public interface OnPlayerSkinViewEventListener {
        /**
         * @param eventCode 事件的状态码
         * @param extras    附加 数据
         */
        void onPlayerSkinViewEvent(int eventCode, Object extras);
    }
}
