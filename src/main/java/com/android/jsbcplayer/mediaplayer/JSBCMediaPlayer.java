/*
 * Process-wide facade that forwards playback commands to one BasePlayerController held in a
 * singleton. A controller is either injected with setPlayerController or built lazily as a
 * JSBCDefaultPlayer when setVideoPath or createDefaultPlayer runs, using the Context stored by
 * initJSBCMediaPlayer. Headers and the surface-destroyed pause flag are kept here and handed to
 * the controller, the flag only at the moment the default player is built. Most calls return a
 * neutral value or do nothing while no controller exists, and reset drops the controller so the
 * next path call builds a fresh default one.
 */
package com.android.jsbcplayer.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import java.util.Map;

/**
 * 播放器
 */

public class JSBCMediaPlayer {

    private String TAG = this.getClass().getName();

    /**
     * Created lazily by getInstance; every static entry point goes through this one instance.
     */
    private static JSBCMediaPlayer jsbcMediaPlayer;
    // 播放器，用于存储播放器的实例
    private BasePlayerController playerController;
    // 上下文对象，用于获取播放器的上下文信息
    private Context context;
    // 快进/快退的步幅（毫秒）
    private int forwardStep = 15000;
    //是否处于小屏播放中状态
    public boolean isSmallPlay = false;
    // 请求头的变量声明，用于存储请求头的信息
    Map<String, String> headers;
    // 是否在 SurfaceTexture 销毁时暂停
    private boolean pauseWhenSurfaceTextureDestroyed = true;

    private JSBCMediaPlayer() {
    }

    // 获取JSBCMediaPlayer类的单例实例
    public static synchronized JSBCMediaPlayer getInstance() {
        if (jsbcMediaPlayer == null) {
            synchronized (JSBCMediaPlayer.class) {
                if (jsbcMediaPlayer == null) {
                    jsbcMediaPlayer = new JSBCMediaPlayer();
                }
            }
        }
        return jsbcMediaPlayer;
    }

    //初始化播放器
    public static void initJSBCMediaPlayer(Context context) {
        JSBCMediaPlayer.getInstance().initContext(context);
    }

    public void initContext(Context mContext) {
        context = mContext;
    }

    //设置播放器
    public void setPlayerController(BasePlayerController newPlayerController) {
        // Replaces any existing controller without stopping it, then announces creation the same
        // way the lazily built default player does.
        playerController = newPlayerController;
        DefinitionMsgUtil.onPlayerCreate();
    }

    public void setVideoPath(String url) {
        // Creates the default controller if needed; when that fails the URL is dropped and only
        // the log shows it. Headers set here override the JSBCMediaPlayerManager.HEADERS given at
        // creation.
        if (checkUseDefaultPlayer()) {
            playerController.setHeaders(headers);
            playerController.setVideoPath(url);
        }
    }

    public int getPlayerStatus() {
        // Unlike most methods here, this and setLoop have no null guard, so a controller must
        // already exist.
        return playerController.getPlayerStatus();
    }

    public void setLoop(boolean loop) {
        playerController.setLoop(loop);
    }

    // 获取当前播放的URL
    public String getCurrentPlayUrl() {
        if (playerController == null) {
            return "";
        }
        return playerController.getCurrentPlayUrl();
    }

    public void seekTo(int msec) {
        if (playerController == null) {
            return;
        }
        playerController.seekTo(msec);
    }

    public void seekForward(boolean isForward) {
        if (playerController == null) {
            return;
        }
        int time = playerController.getCurrentPosition();
        if (isForward) {
            int allDuration = playerController.getDuration();
            // Forward jumps stop at the duration: at 50000 ms with a 15000 ms step and a duration
            // of 60000, the target is min(65000, 60000) = 60000.
            allDuration = Math.min(time + forwardStep, allDuration);
            playerController.seekTo(allDuration);
        } else {
            // Backward jumps stop at 1 ms, not 0: at 10000 ms the target is max(-5000, 1) = 1.
            time = Math.max(time - forwardStep, 1);
            playerController.seekTo(time);
        }
    }

    public void pause() {
        if (playerController == null) {
            return;
        }
        playerController.pause();
    }

    public void stop() {
        if (playerController == null) {
            return;
        }
        playerController.stop();
    }

    public void start() {
        if (playerController == null) {
            return;
        }
        playerController.start();
    }

    // 检查播放器是否正在播放
    public boolean isPlaying() {
        if (playerController == null) {
            return false;
        }
        return playerController.isPlaying();
    }

    // 设置播放速度
    public void setPlaySpeed(float speed) {
        if (playerController == null) {
            return;
        }
        // Exactly 1f gives the normal-speed text; any other value gives the ratio text followed by
        // the number, so 1.5 appends "1.5". Each text comes from Utils.obtainData, with the Res
        // string passed as its third argument.
        String speedStr = speed == 1f ? Utils.obtainData(context, "speed_normal", Res.getString("speed_normal"))
                : Utils.obtainData(context, "speed_ratio", Res.getString("speed_ratio")) + speed;
        DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.SPEED, speedStr);
        playerController.setPlaySpeed(speed);
    }

    public float getPlaySpeed() {
        if (playerController == null) {
            return 1f;
        } else {
            return playerController.getPlaySpeed();
        }
    }

    public View getPlayerView() {
        if (playerController == null) {
            return null;
        } else {
            return playerController.getPlayerView();
        }
    }

    public int getCurrentPosition() {
        if (playerController == null) {
            return 0;
        }
        return playerController.getCurrentPosition();
    }

    public int getDuration() {
        if (playerController == null) {
            return 0;
        }
        return playerController.getDuration();
    }

    // 创建原生播放器
    public void createDefaultPlayer() {
        checkUseDefaultPlayer();
    }

    // 设置快进/快退的步幅（秒）
    public void setForwardStep(int forwardStep) {
        this.forwardStep = forwardStep * 1000;
    }

    public JSBCMediaPlayer setHeaders(Map<String, String> headers) {
        this.headers = headers;
        if (playerController != null) {
            playerController.setHeaders(headers);
        }
        return this;
    }

    public void reset() {
        // Only forgets the controller, without stopping or releasing it; the next setVideoPath or
        // createDefaultPlayer builds a new default player.
        playerController = null;
    }

    /**
     * 初始化播放器
     */
    private boolean checkUseDefaultPlayer() {
        try {
            if (context != null) {
                // A local broadcast named after the app package plus ".vojsliveplayer" goes out on
                // every call, even when a controller already exists.
                Intent broadcastIntent = new Intent(context.getPackageName() + ".vojsliveplayer");
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
            }
            if (playerController == null) {
                // Built only when no controller is present, so an injected controller is never
                // replaced here.
                playerController = new JSBCDefaultPlayer(context).setPauseWhenSurfaceTextureDestroyed(pauseWhenSurfaceTextureDestroyed);
                playerController.setHeaders(JSBCMediaPlayerManager.HEADERS);
                DefinitionMsgUtil.onPlayerCreate();
            }
        } catch (Exception ex) {
            // Any exception from the broadcast or the creation ends here and makes the caller skip
            // its work; the log text names a missing context as the cause.
            Log.d(TAG, "未初始化 context ，请调用 JSBCMediaPlayer.initJSBCMediaPlayer(context) 初始化 JSBCMediaPlayer ");
            Log.d(TAG, ex.getMessage());
            return false;
        }
        return true;
    }

    // 设置在Surface Texture销毁时是否暂停
    public JSBCMediaPlayer setPauseWhenSurfaceTextureDestroyed(boolean pauseWhenSurfaceTextureDestroyed) {
        // Read only by checkUseDefaultPlayer when it builds a JSBCDefaultPlayer, so it must be set
        // before that first creation to take effect.
        this.pauseWhenSurfaceTextureDestroyed = pauseWhenSurfaceTextureDestroyed;
        return this;
    }
}
