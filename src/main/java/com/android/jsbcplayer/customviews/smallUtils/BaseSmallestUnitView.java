/*
 * Turns one configured control of the player skin into a view that reacts to taps and to player
 * messages. setUnitData stores the bean and lets the subclass draw it through initUnitView. It
 * then restores a cached Boolean or String for the control's key from
 * SmallestUnitInteractiveManager.cacheValue. A tap runs onUnitClick, which picks an action by key
 * and sends it to the player manager or its current skin view. While controllerManager is true and
 * the view is attached, it stays registered on MediaEventBus. onJSBCPlayerEvent then reads each
 * event's text as JSON and updates selection, text or visibility, passing other types to
 * onOtherEvent.
 */
package com.android.jsbcplayer.customviews.smallUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.JSBCBaseSkinView;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCPlayState;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.utils.SmallestViewKeys;
import com.android.jsbcplayer.utils.manager.SmallestUnitInteractiveManager;
import com.android.jsbcplayer.widget.FloatingWindowService;

import org.json.JSONObject;

/**
 * 播放器最小部件基类
 * One control of the player skin. A tap does what the control's key names (play/pause, full
 * screen, back, definition, ...), mostly through the manager's current skin view. A control
 * managed by the controller (setControllerManager(true)) follows the player over MediaEventBus
 * while attached to a window and restores its last state from SmallestUnitInteractiveManager.
 */
public abstract class BaseSmallestUnitView extends FrameLayout {

    /**
     * Null until setUnitData gets a bean; every handler returns early or falls back to defaults
     * while it is null, and getKey then returns an empty string.
     */
    protected SmallestUnitBean unitBean;
    // 选中状态，如 播放中、已锁定
    protected boolean selected = false;
    // 是否由控制器管理（跟随播放器事件）
    protected boolean controllerManager = false;
    /**
     * Makes register and unRegister idempotent, so setControllerManager and attach/detach can both
     * ask without the view being added to or removed from MediaEventBus twice.
     */
    private boolean registered = false;

    public BaseSmallestUnitView(Context context) {
        super(context);
        init();
    }

    public BaseSmallestUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Every tap on the frame goes through onUnitClick; a subclass may drop this listener, as
        // the seek control does.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnitClick();
            }
        });
    }

    /**
     * Draws the control from the bean and restores the state cached for its key.
     */
    public void setUnitData(SmallestUnitBean unitBean) {
        this.unitBean = unitBean;
        if (unitBean == null) {
            return;
        }
        initUnitView(unitBean);
        // Cached values win over the bean's defaults: this class hands Booleans to
        // setSmallestViewChange and Strings to the manager's setTextValue, so a rebuilt view shows
        // what was last chosen or received for its key.
        Object cached = SmallestUnitInteractiveManager.cacheValue.get(unitBean.key);
        if (cached instanceof Boolean) {
            setSelectedState((Boolean) cached);
        } else if (cached instanceof String) {
            setTextValue((String) cached);
        } else if (SmallestViewKeys.PLAY_OR_PAUSE.equals(unitBean.key)) {
            setSelectedState(JSBCMediaPlayerManager.getInstance().isPlaying());
        }
    }

    public SmallestUnitBean getUnitData() {
        return unitBean;
    }

    public String getKey() {
        return unitBean == null ? "" : unitBean.key;
    }

    public void showSelf(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (unitBean != null) {
            // Visibility is also recorded per key in the manager, not only on this view.
            SmallestUnitInteractiveManager.setSmallestVisible(unitBean.key, isShow);
        }
    }

    public void setControllerManager(boolean controllerManager) {
        this.controllerManager = controllerManager;
        // If not yet attached, onAttachedToWindow registers later; turning management off
        // unregisters at once, attached or not.
        if (controllerManager && isAttachedToWindow()) {
            register();
        } else if (!controllerManager) {
            unRegister();
        }
    }

    /**
     * Size of the drawn content in dp.
     */
    public void setImageSize(int widthDp, int heightDp) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        // Content without params gets new FrameLayout params; otherwise the existing params are
        // edited in place so their other fields such as gravity are kept. At density 2.0, 24dp
        // becomes 48px.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(dp2px(widthDp), dp2px(heightDp));
        } else {
            params.width = dp2px(widthDp);
            params.height = dp2px(heightDp);
        }
        content.setLayoutParams(params);
    }

    // 创建并显示部件内容
    protected abstract void initUnitView(SmallestUnitBean unitBean);

    // 部件内容视图
    protected abstract View getContentView();

    // 选中状态变化
    protected void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    // 文字内容变化
    protected void setTextValue(String value) {
    }

    protected int dp2px(float dp) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 1.5dp at
        // density 1.5 gives 2.25 and so 2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * A malformed colour falls back to defColor.
     */
    protected int parseColor(String color, String defColor) {
        // The bean may map the requested colour through getStandColor; its result is tried first
        // and defColor is parsed only if that throws, so defColor must itself be a valid colour
        // string.
        String standColor = unitBean == null ? defColor : unitBean.getStandColor(color, defColor);
        try {
            return Color.parseColor(standColor);
        } catch (Exception e) {
            return Color.parseColor(defColor);
        }
    }

    protected void onUnitClick() {
        // Keys are checked in order: play/pause, next program and lock work without a skin view,
        // and every later key needs one and does nothing without it.
        if (unitBean == null || TextUtils.isEmpty(unitBean.key)) {
            return;
        }
        String key = unitBean.key;
        JSBCMediaPlayerManager manager = JSBCMediaPlayerManager.getInstance();
        JSBCBaseSkinView skinView = manager.getPlayerSkinView();
        if (SmallestViewKeys.PLAY_OR_PAUSE.equals(key)) {
            manager.playOrPause();
        } else if (SmallestViewKeys.NEXT_PROGRAM.equals(key)) {
            manager.playNextProgram(true);
        } else if (SmallestViewKeys.LOCK.equals(key)) {
            // setSelectedState flips the field before it is read, so the manager receives the new
            // state: an unlocked control (false) stores true.
            setSelectedState(!selected);
            SmallestUnitInteractiveManager.setSmallestViewChange(key, selected);
            if (skinView != null) {
                skinView.onLockChange();
            }
        } else if (skinView == null) {
            return;
        } else if (SmallestViewKeys.FULL_SCREEN.equals(key)) {
            skinView.changeScreenState();
        } else if (SmallestViewKeys.BACK.equals(key)) {
            skinView.onBackPress();
        } else if (SmallestViewKeys.DEFINITION.equals(key)) {
            skinView.openDefinition();
        } else if (SmallestViewKeys.MORE.equals(key)) {
            skinView.openMore();
        } else if (SmallestViewKeys.PROGRAM.equals(key)) {
            skinView.openProgramList();
        } else if (SmallestViewKeys.SPEED.equals(key)) {
            skinView.openPlaySeed();
        } else if (SmallestViewKeys.TIMER.equals(key)) {
            skinView.openTimePlay();
        } else if (SmallestViewKeys.TV_PROJECT.equals(key)) {
            skinView.openTvProject();
        } else if (SmallestViewKeys.PLAY_SMALL.equals(key)) {
            // This key starts FloatingWindowService with the view's own context and needs no skin
            // view method.
            getContext().startService(new Intent(getContext(), FloatingWindowService.class));
        } else if (SmallestViewKeys.VIDEO_OR_AUDIO.equals(key)) {
            // Same toggle-then-store order as the lock, followed by the skin view's switch between
            // video and audio.
            setSelectedState(!selected);
            SmallestUnitInteractiveManager.setSmallestViewChange(key, selected);
            skinView.changeVideoType();
        }
    }

    /**
     * Called by MediaEventBus while registered; the event's toString must be a JSON object
     * carrying a type field.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        if (unitBean == null) {
            return;
        }
        // Parse failures and exceptions from subclass hooks are caught and printed, so nothing
        // thrown escapes this method.
        try {
            JSONObject object = new JSONObject(event.toString());
            String type = object.optString("type");
            String key = unitBean.key;
            if (DefinitionMsgUtil.TYPE_STATE.equals(type)) {
                if (SmallestViewKeys.PLAY_OR_PAUSE.equals(key)) {
                    // A missing value reads as Integer.MIN_VALUE, which matches none of the
                    // states, so the icon stays unchanged; unlisted states likewise leave it
                    // unchanged.
                    int state = object.optInt("value", Integer.MIN_VALUE);
                    if (state == JSBCPlayState.START) {
                        setSelectedState(true);
                    } else if (state == JSBCPlayState.PAUSE || state == JSBCPlayState.STOP
                            || state == JSBCPlayState.COMPLETE || state == JSBCPlayState.ERROR) {
                        setSelectedState(false);
                    }
                }
            } else if (DefinitionMsgUtil.TYPE_TEXT.equals(type)) {
                // Text and visibility messages carry their own key, and only the control with that
                // key reacts; the text is cached before display so setUnitData can restore it
                // later.
                if (key.equals(object.optString("key"))) {
                    String value = object.optString("value");
                    SmallestUnitInteractiveManager.setTextValue(key, value);
                    setTextValue(value);
                }
            } else if (DefinitionMsgUtil.TYPE_UNIT_VIEW.equals(type)) {
                if (key.equals(object.optString("key"))) {
                    showSelf(object.optBoolean("show"));
                }
            } else if (DefinitionMsgUtil.TYPE_TIMER.equals(type)) {
                if (SmallestViewKeys.TIMER.equals(key)) {
                    int state = object.optInt("state");
                    // Timer states 0 and 2 count as selected; how each state is shown is left to
                    // subclasses through onTimerChange.
                    setSelectedState(state == 0 || state == 2);
                    onTimerChange(state, object.optInt("time"));
                }
            } else {
                // Types not handled here, such as progress, go to the subclass.
                onOtherEvent(type, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer messages for a "timer" control: state 0 counts down with time seconds left.
     */
    protected void onTimerChange(int state, int time) {
    }

    // 子类处理其它事件（如进度）
    protected void onOtherEvent(String type, JSONObject object) {
    }

    private void register() {
        if (!registered) {
            registered = true;
            MediaEventBus.register(this);
        }
    }

    private void unRegister() {
        if (registered) {
            registered = false;
            MediaEventBus.unRegister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only managed controls listen; unmanaged ones keep whatever state setUnitData and taps
        // gave them.
        if (controllerManager) {
            register();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unregisters but leaves controllerManager as it is, so reattaching registers
        // again.
        unRegister();
    }
}
