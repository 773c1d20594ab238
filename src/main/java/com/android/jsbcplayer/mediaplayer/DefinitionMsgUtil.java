package com.android.jsbcplayer.mediaplayer;

import android.util.Log;

import org.json.JSONObject;

/**
 * 播放器消息定义
 * Every player event is a JSON string posted on MediaEventBus. Subscribers read "type" first:
 * <ul>
 * <li>state: {type, value (a JSBCPlayState code), msg}; msg is prepare, complete, start, pause,
 * stop, the "play error ..." text, or a manager message.</li>
 * <li>progress: {type, progress, duration} in milliseconds.</li>
 * <li>loading: {type, value}; -1 shows the loading view, 0 hides it.</li>
 * <li>info: {type, ratio, duration}.</li>
 * <li>text: {type, key, value}; key is a SmallestViewKeys name.</li>
 * <li>screen: {type, fullScreen, portrait}.</li>
 * <li>seek: {type, seekTo} in milliseconds.</li>
 * <li>timer: {type, state, time, finish, success}.</li>
 * <li>unitView: {type, key, show}.</li>
 * <li>singleStart: {type, author}.</li>
 * <li>programChange: {type, index}.</li>
 * <li>create: {type}.</li>
 * </ul>
 */
public class DefinitionMsgUtil {

    private static final String TAG = "DefinitionMsgUtil";

    public static final String TYPE_STATE = "state";
    public static final String TYPE_PROGRESS = "progress";
    public static final String TYPE_LOADING = "loading";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_SCREEN = "screen";
    public static final String TYPE_SEEK = "seek";
    public static final String TYPE_TIMER = "timer";
    public static final String TYPE_UNIT_VIEW = "unitView";
    public static final String TYPE_SINGLE_START = "singleStart";
    public static final String TYPE_PROGRAM_CHANGE = "programChange";
    public static final String TYPE_CREATE = "create";

    private DefinitionMsgUtil() {
    }

    // 播放器创建
    public static void onPlayerCreate() {
        send(newMsg(TYPE_CREATE));
    }

    // 准备中
    public static void onPlayerPrepare() {
        sendState(JSBCPlayState.PREPARE, "prepare");
    }

    // 开始播放
    public static void onPlayerStart() {
        sendState(JSBCPlayState.START, "start");
    }

    // 暂停
    public static void onPlayerPause() {
        sendState(JSBCPlayState.PAUSE, "pause");
    }

    // 停止
    public static void onPlayerStop() {
        sendState(JSBCPlayState.STOP, "stop");
    }

    // 播放完成
    public static void onPlayerComplete() {
        sendState(JSBCPlayState.COMPLETE, "complete");
    }

    // 播放出错，msg 为错误描述（如 "play error 1   -1004"）
    public static void onPlayerError(String error) {
        sendState(JSBCPlayState.ERROR, error == null ? "play error" : error);
    }

    // 通知app停止所有音频播放动画
    public static void onPlayerStopAnimal() {
        sendState(JSBCPlayState.ANIMAL_STOP, "stopAnimal");
    }

    /**
     * Manager level states (JSBCPlayState 5 to 9) go out with the same shape as player states.
     */
    public static void onPlayerState(int state, String msg) {
        sendState(state, msg);
    }

    // 加载状态：-1 显示加载，0 隐藏加载
    public static void onPlayerLoading(int value) {
        try {
            JSONObject object = newMsg(TYPE_LOADING);
            object.put("value", value);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerLoading: " + e.getMessage());
        }
    }

    // 播放进度（毫秒）
    public static void onPlayerProgress(int progress, int duration) {
        try {
            JSONObject object = newMsg(TYPE_PROGRESS);
            object.put("progress", progress);
            object.put("duration", duration);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerProgress: " + e.getMessage());
        }
    }

    // 视频信息：宽高比和总时长
    public static void onPlayerInfo(float ratio, int duration) {
        try {
            JSONObject object = newMsg(TYPE_INFO);
            // JSONObject rejects NaN and infinities, which a zero video height produces.
            object.put("ratio", Float.isNaN(ratio) || Float.isInfinite(ratio) ? -1 : (double) ratio);
            object.put("duration", duration);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerInfo: " + e.getMessage());
        }
    }

    // 小部件文字内容，key 为 SmallestViewKeys 中的名称
    public static void onPlayerTextValue(String key, String value) {
        try {
            JSONObject object = newMsg(TYPE_TEXT);
            object.put("key", key);
            object.put("value", value);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerTextValue: " + e.getMessage());
        }
    }

    // 屏幕状态：是否全屏，全屏时是否竖屏
    public static void onPlayerScreenState(boolean fullScreen, boolean portrait) {
        try {
            JSONObject object = newMsg(TYPE_SCREEN);
            object.put("fullScreen", fullScreen);
            object.put("portrait", portrait);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerScreenState: " + e.getMessage());
        }
    }

    // 请求跳转到指定位置（毫秒）
    public static void onPlayerSeekTo(int seekTo) {
        try {
            JSONObject object = newMsg(TYPE_SEEK);
            object.put("seekTo", seekTo);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerSeekTo: " + e.getMessage());
        }
    }

    public static void onPlayerTimer(int state) {
        onPlayerTimer(state, 0);
    }

    /**
     * 定时关闭状态
     * state 0: counting down, time is the remaining seconds; 1: the timer ran out and playback was
     * paused (finish and success are then true); 2: stop after the current program is armed; -2:
     * the timer is cancelled or reset.
     */
    public static void onPlayerTimer(int state, int time) {
        try {
            JSONObject object = newMsg(TYPE_TIMER);
            object.put("state", state);
            object.put("time", time);
            object.put("finish", state == 1);
            object.put("success", state >= 0);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerTimer: " + e.getMessage());
        }
    }

    // 显示或隐藏某个小部件/功能面板
    public static void onPlayerUnitView(String key, boolean show) {
        try {
            JSONObject object = newMsg(TYPE_UNIT_VIEW);
            object.put("key", key);
            object.put("show", show);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onPlayerUnitView: " + e.getMessage());
        }
    }

    /**
     * 某个播放器开始独占播放
     * author 0: a single (in-list) player starts; -1: it was released; 1: the shared player
     * starts, so single players stop.
     */
    public static void onSinglePlayerStart(int author) {
        try {
            JSONObject object = newMsg(TYPE_SINGLE_START);
            object.put("author", author);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onSinglePlayerStart: " + e.getMessage());
        }
    }

    // 节目切换，index 为节目单中的位置
    public static void onProgramChange(int index) {
        try {
            JSONObject object = newMsg(TYPE_PROGRAM_CHANGE);
            object.put("index", index);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "onProgramChange: " + e.getMessage());
        }
    }

    private static void sendState(int state, String msg) {
        try {
            JSONObject object = newMsg(TYPE_STATE);
            object.put("value", state);
            object.put("msg", msg);
            send(object);
        } catch (Exception e) {
            Log.d(TAG, "sendState: " + e.getMessage());
        }
    }

    private static JSONObject newMsg(String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (Exception e) {
            Log.d(TAG, "newMsg: " + e.getMessage());
        }
        return object;
    }

    private static void send(JSONObject object) {
        MediaEventBus.sendMessage(object.toString());
    }
}
