/*
 * Hosts the shared player's picture and builds everything laid over it. initViews runs from the
 * super constructor: it finds the containers and adds the audio face, the centre gesture view and
 * the cover view. initContext then registers this skin with the manager, moves the single player
 * view into videoContainer and loads the configuration. Once the configuration arrives,
 * applyControllers hands the cover and centre views the controller bean for the current screen
 * state. Player events are parsed as JSON and handled on mHandler. Every side panel goes through
 * addUnitView into unitContainer, and clearUnitView dismisses all of them.
 */
package com.android.jsbcplayer.customviews;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.ControllerValueBean;
import com.android.jsbcplayer.beans.DefaultControllerBean;
import com.android.jsbcplayer.beans.Definition;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.customviews.controllerviews.VCCenterAudioView;
import com.android.jsbcplayer.customviews.controllerviews.VideoControllerCenterView;
import com.android.jsbcplayer.customviews.controllerviews.VideoPlayerControllerCoverView;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCPlayState;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.utils.PlayerConfigTask;
import com.android.jsbcplayer.utils.PlayerSettingUtil;
import com.android.jsbcplayer.utils.SmallestViewKeys;
import com.android.jsbcplayer.utils.manager.ScreenBrightnessUtil;
import com.android.jsbcplayer.widget.AlbumOnDemandFunView;
import com.android.jsbcplayer.widget.FunctionView;
import com.android.jsbcplayer.widget.OptionFunView;
import com.android.jsbcplayer.widget.ProjectionFunView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器皮肤
 * The skin of the shared player: the picture (or an audio face for audio programs), the
 * gesture layer, the controls configured by the player configuration JSON (PlayerConfigTask,
 * file named by JSBCMediaPlayerManager.configPath) and the side panels (program list,
 * definition, speed, timer, TV projection).
 * A page builds it, puts it in place with setViewParent and then calls initContext, which makes
 * it the manager's skin, shows the picture and loads the configuration.
 */
public class JSBCPlayerSkinView extends JSBCBaseSkinView {

    // Fields are set from initViews, which runs inside the super constructor, so none of them may
    // have an initializer (it would run afterwards and overwrite the value).
    private FrameLayout videoContainer;
    private FrameLayout audioContainer;
    private FrameLayout controllerContainer;
    /**
     * Holds the open side panels, stacked in the order they were added; isUnitView is true while
     * it has any child.
     */
    private FrameLayout unitContainer;
    private ProgressBar loadingView;
    private TextView errorView;
    private VideoControllerCenterView centerView;
    private VideoPlayerControllerCoverView coverView;
    private VCCenterAudioView audioView;
    /**
     * The projection view given to startTVProject; isTvProject is true while this is non-null, and
     * clearUnitView and finishTVProject reset it.
     */
    private View tvProjectView;

    public JSBCPlayerSkinView(Context context) {
        super(context);
    }

    public JSBCPlayerSkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JSBCPlayerSkinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLayoutId() {
        return "layout_jsbc_player_skin";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Children of the layout named by getLayoutId; every later method assumes these lookups
        // found their views.
        videoContainer = getView("frame_player_video");
        audioContainer = getView("frame_player_audio");
        controllerContainer = getView("frame_player_controller");
        unitContainer = getView("frame_player_unit");
        loadingView = getView("pb_player_loading");
        errorView = getView("tv_player_error");

        SmallestViewKeys.initUnitContext(context);
        audioView = new VCCenterAudioView(context);
        audioContainer.addView(audioView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        centerView = new VideoControllerCenterView(context);
        controllerContainer.addView(centerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The cover is added after the centre view, so in the FrameLayout it draws on top of it.
        coverView = new VideoPlayerControllerCoverView(context);
        controllerContainer.addView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        centerView.setControllerCoverView(coverView);
        // Shows or hides the audio face for whatever mVideoType holds at construction time.
        updateFace();
    }

    /**
     * Makes this the manager's skin, shows the picture and loads the controller configuration.
     */
    @Override
    public void initContext() {
        setContext(context);
        ScreenBrightnessUtil.getInstance().initContext(context);
        // Must come before attachPlayerView, which does nothing unless the manager's skin is this
        // one.
        JSBCMediaPlayerManager.getInstance().setPlayerSkinView(this);
        attachPlayerView();
        // The task is given this skin and the configuration path held by the manager.
        new PlayerConfigTask(this).execute(JSBCMediaPlayerManager.getInstance().configPath);
    }

    @Override
    public void initSkinViewData(ControllerValueBean controlValues) {
        super.initSkinViewData(controlValues);
        if (controlValues != null) {
            audioView.setAudioType(controlValues.getAudioType());
        }
        // Runs even when controlValues is null; the cover and centre then get null beans and show
        // no configured controls.
        applyControllers();
    }

    private void applyControllers() {
        ControllerValueBean valueBean = getControllerValueBean();
        // Picks the configuration for the current fullScreen/portrait pair; no value bean means no
        // controller bean.
        DefaultControllerBean controllerBean = valueBean == null ? null : valueBean.getControllerBean(fullScreen, portrait);
        // The state is set before the bean because the cover's setControllerBean rebuilds its
        // regions at once, and its bottom bar must already have the right state.
        coverView.setVideoCurrentState(fullScreen, portrait);
        coverView.setControllerBean(controllerBean);
        centerView.setVideoCurrentState(fullScreen, portrait);
        centerView.setControllerBean(controllerBean == null ? null : controllerBean.getCenter());
        audioView.setVideoCurrentState(fullScreen, portrait);
    }

    /**
     * Puts the shared player's picture into this skin, unless the floating window has it or the
     * manager plays for another page.
     */
    private void attachPlayerView() {
        // The picture stays where it is while the floating window shows it or another skin is
        // registered with the manager.
        if (isSmallPlay || JSBCMediaPlayerManager.getInstance().getPlayerSkinView() != this) {
            return;
        }
        View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
        // If it is already in place, nothing is removed and re-added.
        if (playerView == null || playerView.getParent() == videoContainer) {
            return;
        }
        // A view can have only one parent, and addView throws if it still has one, so it is
        // detached from any previous skin or window first.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = android.view.Gravity.CENTER;
        videoContainer.addView(playerView, params);
    }

    @Override
    public void setProgram(PlayerBean program) {
        super.setProgram(program);
        onProgramSet();
    }

    @Override
    public void setProgram(List<PlayerBean> program, int playIndex) {
        super.setProgram(program, playIndex);
        onProgramSet();
    }

    private void onProgramSet() {
        // Clears an error left over from the previous program.
        errorView.setVisibility(View.GONE);
        if (currentProgram != null) {
            audioView.setPlayerBean(currentProgram);
            audioView.setAudioTitle(currentProgram.getTitle());
            audioView.setAudioImage(currentProgram.getCoverImage());
            List<Definition> definitions = currentProgram.getDefinitionList();
            if (definitions != null && !definitions.isEmpty()) {
                // Clamps the stored index into the list, e.g. index 5 with 3 definitions gives 2,
                // and -1 gives 0, so get never goes out of range.
                int index = Math.max(0, Math.min(currentProgram.getDefinitionIndex(), definitions.size() - 1));
                DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.DEFINITION, definitions.get(index).getTitle());
            }
        }
        // Program list and next buttons are turned on only when the manager holds more than one
        // program; this method never turns them off.
        if (JSBCMediaPlayerManager.getInstance().getPrograms().size() > 1) {
            DefinitionMsgUtil.onPlayerUnitView(SmallestViewKeys.PROGRAM, true);
            DefinitionMsgUtil.onPlayerUnitView(SmallestViewKeys.NEXT_PROGRAM, true);
        }
        // Brings the picture back here if it is elsewhere, under the same conditions as in
        // initContext.
        attachPlayerView();
    }

    //------------------------------ 播放器事件 ------------------------------

    /**
     * UI work is posted so the event bus is not changed (views registering) while it sends.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        final JSONObject object;
        try {
            // The event's text must be a JSON object; anything that fails to parse is dropped
            // without notice.
            object = new JSONObject(event.toString());
        } catch (Exception e) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleEvent(object);
            }
        });
    }

    private void handleEvent(JSONObject object) {
        String type = object.optString("type");
        if (DefinitionMsgUtil.TYPE_STATE.equals(type)) {
            // A missing value becomes Integer.MIN_VALUE, so it matches no state and changes
            // nothing.
            int state = object.optInt("value", Integer.MIN_VALUE);
            if (state == JSBCPlayState.START) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                audioView.startAnim();
            } else if (state == JSBCPlayState.PAUSE || state == JSBCPlayState.STOP) {
                audioView.stopAnim();
            } else if (state == JSBCPlayState.COMPLETE) {
                audioView.stopAnim();
                complete();
            } else if (state == JSBCPlayState.ERROR) {
                onPlayerError();
            }
        } else if (DefinitionMsgUtil.TYPE_LOADING.equals(type)) {
            // Only -1 shows the spinner; any other value, including a missing one (optInt gives
            // 0), hides it.
            loadingView.setVisibility(object.optInt("value") == -1 ? View.VISIBLE : View.GONE);
        } else if (DefinitionMsgUtil.TYPE_INFO.equals(type)) {
            // A missing ratio becomes -1; that, zero or any negative value is ignored and the last
            // good ratio is kept.
            float ratio = (float) object.optDouble("ratio", -1);
            if (ratio > 0) {
                videoRatio = ratio;
                setVideoSizeFixType();
            }
        } else if (DefinitionMsgUtil.TYPE_UNIT_VIEW.equals(type)) {
            String key = object.optString("key");
            boolean show = object.optBoolean("show");
            // Only events with show true act; a tvProject event ends projection, and a unitView
            // event closes every panel.
            if ("tvProject".equals(key) && show) {
                finishTVProject();
            } else if ("unitView".equals(key) && show) {
                clearUnitView();
            }
        } else if (DefinitionMsgUtil.TYPE_PROGRAM_CHANGE.equals(type)) {
            // A program change can leave the picture elsewhere, so it is re-attached before the
            // audio face moves to the next program.
            attachPlayerView();
            audioView.setNextProgram();
        }
    }

    //------------------------------ 屏幕与尺寸 ------------------------------

    @Override
    public void setScreenState(boolean fullScreen, boolean portrait) {
        this.fullScreen = fullScreen;
        this.portrait = portrait;
        // Uses the state just stored, so the cover and centre are rebuilt for the new screen.
        applyControllers();
        // Passes the current laid-out size, which is 0 by 0 before the first layout.
        coverView.setParentSize(getWidth(), getHeight());
        audioView.setParentSize(getWidth(), getHeight());
    }

    @Override
    public float getVideoRatio() {
        return videoRatio;
    }

    /**
     * The picture fills the skin; the player view keeps the video's aspect ratio inside it.
     */
    @Override
    public void resetVideoSize() {
        resetSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void resetSize(int width, int height) {
        super.resetSize(width, height);
        // The cast holds only while videoContainer's parent in the layout is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = android.view.Gravity.CENTER;
        videoContainer.setLayoutParams(params);
    }

    /**
     * While the floating window shows the picture the controls are hidden; back from it the
     * picture returns here.
     */
    @Override
    public void setFloatSmall(boolean isSmall) {
        isSmallPlay = isSmall;
        // INVISIBLE keeps the controls' space in the layout while hiding them.
        controllerContainer.setVisibility(isSmall ? View.INVISIBLE : View.VISIBLE);
        if (!isSmall) {
            // Runs after isSmallPlay is cleared, because attachPlayerView returns early while it
            // is set.
            attachPlayerView();
        }
    }

    @Override
    public void changeVideoType() {
        // Switches between the audio and video form of the same kind: LIVING and AUDIO_LIVE swap,
        // AUDIO_ON_DEMAND becomes ON_DEMAND, and anything else, ON_DEMAND included, becomes
        // AUDIO_ON_DEMAND.
        if (mVideoType == PlayerSettingUtil.LIVING) {
            mVideoType = PlayerSettingUtil.AUDIO_LIVE;
        } else if (mVideoType == PlayerSettingUtil.AUDIO_LIVE) {
            mVideoType = PlayerSettingUtil.LIVING;
        } else if (mVideoType == PlayerSettingUtil.AUDIO_ON_DEMAND) {
            mVideoType = PlayerSettingUtil.ON_DEMAND;
        } else {
            mVideoType = PlayerSettingUtil.AUDIO_ON_DEMAND;
        }
        updateFace();
        setVideoSizeFixType();
    }

    @Override
    public void setVideoType(int videoType) {
        super.setVideoType(videoType);
        updateFace();
    }

    // 音频节目显示音频界面，视频节目显示画面
    private void updateFace() {
        // Only the two audio types count as audio. The animation starts here only if the player is
        // already playing; otherwise the START state event starts it.
        boolean audio = mVideoType == PlayerSettingUtil.AUDIO_LIVE || mVideoType == PlayerSettingUtil.AUDIO_ON_DEMAND;
        audioContainer.setVisibility(audio ? View.VISIBLE : View.GONE);
        if (audio && JSBCMediaPlayer.getInstance().isPlaying()) {
            audioView.startAnim();
        }
    }

    //------------------------------ 状态 ------------------------------

    @Override
    public void complete() {
        // Shows the controls, which schedules the usual automatic hide as well.
        coverView.showControllers(true);
    }

    @Override
    public void setInVisble() {
        coverView.showControllers(false);
    }

    @Override
    public void onPlayerError() {
        loadingView.setVisibility(View.GONE);
        errorView.setText(Res.getString("player_error"));
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLockChange() {
        // Re-applying visibility makes the cover read the new lock value: while locked only the
        // left column shows.
        coverView.showControllers(true);
    }

    @Override
    public void skinHandlerMsg(Message msg) {
    }

    //------------------------------ 功能面板 ------------------------------

    @Override
    public boolean isUnitView() {
        return unitContainer.getChildCount() > 0;
    }

    @Override
    public void addUnitView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Earlier panels are not removed, so a new panel stacks on top of them.
        unitContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void clearUnitView() {
        // Every FunctionView child is told it is dismissed before all children are removed.
        for (int i = unitContainer.getChildCount() - 1; i >= 0; i--) {
            View child = unitContainer.getChildAt(i);
            if (child instanceof FunctionView) {
                ((FunctionView<?>) child).onViewDismiss();
            }
        }
        unitContainer.removeAllViews();
        // The projection view lived in this container, so it is forgotten along with the rest.
        tvProjectView = null;
    }

    @Override
    public void openProgramList() {
        addUnitView(new AlbumOnDemandFunView(context));
    }

    /**
     * Lists the current program's definitions; choosing one reloads it at that address and goes
     * back to the same position.
     */
    @Override
    public void openDefinition() {
        // Uses the manager's current program, not the currentProgram field.
        final PlayerBean program = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
        if (program == null || program.getDefinitionList() == null || program.getDefinitionList().isEmpty()) {
            return;
        }
        final List<Definition> definitions = program.getDefinitionList();
        List<String> titles = new ArrayList<>();
        for (Definition definition : definitions) {
            titles.add(definition.getTitle());
        }
        showOptions(titles, program.getDefinitionIndex(), new OptionFunView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int position) {
                // Choosing the definition already in use does nothing.
                if (position == program.getDefinitionIndex()) {
                    return;
                }
                // The position is read before the program is started again at the new address.
                int currentPosition = JSBCMediaPlayer.getInstance().getCurrentPosition();
                program.setDefinitionIndex(position);
                DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.DEFINITION, definitions.get(position).getTitle());
                // Plays the same index again, so the newly chosen definition's address is used.
                JSBCMediaPlayerManager.getInstance().setProgramIndex(JSBCMediaPlayerManager.getInstance().getPlayIndex());
                // A position of 0 means playback was at the start, or had none, so no seek is
                // needed.
                if (currentPosition > 0) {
                    JSBCMediaPlayer.getInstance().seekTo(currentPosition);
                }
            }
        });
    }

    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    @Override
    public void openPlaySeed() {
        List<String> titles = new ArrayList<>();
        int selected = -1;
        // Speed is matched by exact float equality: 1.0f selects index 1, while a speed not in
        // SPEEDS leaves selected at -1 and highlights nothing.
        float speed = JSBCMediaPlayer.getInstance().getPlaySpeed();
        for (int i = 0; i < SPEEDS.length; i++) {
            // Float concatenation gives titles such as "0.75X" and "1.0X".
            titles.add(SPEEDS[i] + "X");
            if (SPEEDS[i] == speed) {
                selected = i;
            }
        }
        showOptions(titles, selected, new OptionFunView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int position) {
                JSBCMediaPlayer.getInstance().setPlaySpeed(SPEEDS[position]);
            }
        });
    }

    /**
     * Timer values for PlayerTimerService: 0 off, -1 after the current program, else minutes.
     */
    private static final int[] TIMER_VALUES = {0, -1, 15, 30, 60, 90};

    @Override
    public void openTimePlay() {
        List<String> titles = new ArrayList<>();
        for (int value : TIMER_VALUES) {
            if (value == 0) {
                titles.add(Res.getString("player_timer_off"));
            } else if (value == -1) {
                titles.add(Res.getString("player_timer_after_program"));
            } else {
                // Minute entries are the number followed by the unit string, e.g. 15 and the
                // "player_timer_minute" text.
                titles.add(value + Res.getString("player_timer_minute"));
            }
        }
        // The highlighted row comes from the static timeIndex of PlayerTimerService.
        showOptions(titles, com.android.jsbcplayer.PlayerTimerService.timeIndex, new OptionFunView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int position) {
                // Passes both the timer value and its row index.
                startTimerPlayService(TIMER_VALUES[position], position);
            }
        });
    }

    /**
     * 相关设置：倍速与定时关闭
     */
    @Override
    public void openMore() {
        List<String> titles = new ArrayList<>();
        titles.add(Res.getString("player_more_speed"));
        titles.add(Res.getString("player_more_timer"));
        showOptions(titles, -1, new OptionFunView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int position) {
                // Row 0 opens the speed list and any other row opens the timer list; either panel
                // stacks above this one.
                if (position == 0) {
                    openPlaySeed();
                } else {
                    openTimePlay();
                }
            }
        });
    }

    private void showOptions(List<String> titles, int selected, OptionFunView.OnOptionSelectListener listener) {
        OptionFunView optionFunView = new OptionFunView(context);
        optionFunView.setOptions(titles, selected, listener);
        addUnitView(optionFunView);
    }

    //------------------------------ 投屏 ------------------------------

    @Override
    public void openTvProject() {
        // Projection is offered only when the player has a current play address; a null or empty
        // one opens nothing.
        if (TextUtils.isEmpty(JSBCMediaPlayer.getInstance().getCurrentPlayUrl())) {
            return;
        }
        addUnitView(new ProjectionFunView(context));
    }

    @Override
    public void startTVProject(View view) {
        // Recorded before it is added, so isTvProject is already true when the panel appears.
        tvProjectView = view;
        addUnitView(view);
    }

    @Override
    public void finishTVProject() {
        if (tvProjectView != null) {
            // A FunctionView is told it is dismissed; any other view is simply taken out of its
            // parent.
            if (tvProjectView instanceof FunctionView) {
                ((FunctionView<?>) tvProjectView).onViewDismiss();
            } else if (tvProjectView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tvProjectView.getParent()).removeView(tvProjectView);
            }
            tvProjectView = null;
        }
    }

    @Override
    public boolean isTvProject() {
        return tvProjectView != null;
    }

    @Override
    public void release() {
        super.release();
        // Closes panels and projection before this skin gives up the manager.
        clearUnitView();
        // The manager is cleared only if it still points here, so a newer skin stays registered.
        if (JSBCMediaPlayerManager.getInstance().getPlayerSkinView() == this) {
            JSBCMediaPlayerManager.getInstance().setPlayerSkinView(null);
        }
        View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
        // The picture is removed only if it sits in this skin, so a view that already moved
        // elsewhere is left alone.
        if (playerView != null && playerView.getParent() == videoContainer) {
            videoContainer.removeView(playerView);
        }
    }
}
