package com.android.jsbcplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcplayer.beans.Definition;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.customviews.JSBCBaseSkinView;
import com.android.jsbcplayer.mediaplayer.BasePlayerController;
import com.android.jsbcplayer.mediaplayer.DefinitionMsgUtil;
import com.android.jsbcplayer.mediaplayer.JSBCDefaultPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCPlayState;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.subscribe.eventmsg.MotionEventMessage;
import com.android.jsbcplayer.utils.PlayerSettingUtil;
import com.android.jsbcplayer.utils.SmallestViewKeys;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 播放节目单管理
 * Keeps what the shared JSBCMediaPlayer plays: the channel (id, logo, name, type), the program
 * list with the playing index, the play mode (PlayerSettingUtil 21 list, 22 single loop, 23
 * random, 24 single play) and live-back. Playing a program hands its address to JSBCMediaPlayer
 * and starts the background PlayerService, which shows the media notification.
 * It listens on MediaEventBus: "seek" moves the player, a finished program moves on by the play
 * mode, and a single (list item) player starting pauses the shared player.
 */
public class JSBCMediaPlayerManager {

    private static final String TAG = "JSBCMediaPlayerManager";

    /**
     * Request headers given to every player the manager creates.
     */
    public static Map<String, String> HEADERS = new HashMap<>();

    private static volatile JSBCMediaPlayerManager instance;

    // 当前播放器使用的UI配置文件名，见 SmallestViewKeys
    public String configPath = SmallestViewKeys.PLAYER_DEFAULT_CONFIGURATION;
    // 全屏时强制横屏
    public boolean forcedHorizontal = false;
    // 调用播放器的模块
    public int moduleType = 0;
    // 单项播放：播放完当前节目即结束
    public boolean singlePlay = false;

    private final List<PlayerBean> programs = new ArrayList<>();
    private int playIndex = 0;
    private int playMode = PlayerSettingUtil.PLAY_LIST;
    // 0 直播（电台/频道），1 点播（专辑），2 直播视频
    private int playType = 0;
    private String chanelId;
    private String chanelImage;
    private String chanelName;
    private int chanelType;
    private long queryListId;
    // 直播回听
    private boolean liveBack = false;

    private JSBCBaseSkinView playerSkinView;
    private ViewGroup floatSmallParent;
    private BasePlayerController playerController;
    private boolean serviceStarted = false;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private JSBCMediaPlayerManager() {
        MediaEventBus.register(this);
    }

    public static JSBCMediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (JSBCMediaPlayerManager.class) {
                if (instance == null) {
                    instance = new JSBCMediaPlayerManager();
                }
            }
        }
        return instance;
    }

    //------------------------------ 频道信息 ------------------------------

    /**
     * 存储当前频道信息
     *
     * @param id          频道id
     * @param image       频道图标
     * @param name        频道名称
     * @param chanelType  频道类型
     * @param playType    0 直播，1 点播，2 直播视频
     * @param queryListId 节目单（专辑）id
     */
    public void setChanelInfo(String id, String image, String name, int chanelType, int playType, long queryListId) {
        this.chanelId = id;
        this.chanelImage = image;
        this.chanelName = name;
        this.chanelType = chanelType;
        this.playType = playType;
        this.queryListId = queryListId;
    }

    public String getChanelId() {
        return chanelId;
    }

    public String getChanelName() {
        return chanelName;
    }

    public int getChanelType() {
        return chanelType;
    }

    public long getQueryListId() {
        return queryListId;
    }

    public int getPlayType() {
        return playType;
    }

    /**
     * 1 when the shared player plays sound only (no skin, or an audio skin), 0 for video.
     */
    public int getPlayerType() {
        if (playerSkinView == null) {
            return 1;
        }
        int videoType = playerSkinView.getmVideoType();
        return videoType == PlayerSettingUtil.AUDIO_LIVE || videoType == PlayerSettingUtil.AUDIO_ON_DEMAND ? 1 : 0;
    }

    public boolean isLiveBack() {
        return liveBack;
    }

    public void setLiveBack(boolean liveBack) {
        this.liveBack = liveBack;
    }

    //------------------------------ 节目单 ------------------------------

    /**
     * Plays one program on its own: the list becomes just this program.
     */
    public void setProgram(PlayerBean program) {
        if (program == null) {
            return;
        }
        programs.clear();
        programs.add(program);
        playIndex = 0;
        playCurrentProgram();
    }

    /**
     * Plays the program at playIndex of the given list; the list is copied.
     */
    public void setProgram(List<PlayerBean> programList, int playIndex) {
        programs.clear();
        if (programList != null) {
            programs.addAll(programList);
        }
        if (programs.isEmpty()) {
            this.playIndex = 0;
            return;
        }
        this.playIndex = Math.max(0, Math.min(playIndex, programs.size() - 1));
        playCurrentProgram();
    }

    /**
     * The live list itself, never null.
     */
    public List<PlayerBean> getPrograms() {
        return programs;
    }

    public PlayerBean getCurrentProgram() {
        if (playIndex >= 0 && playIndex < programs.size()) {
            return programs.get(playIndex);
        }
        return null;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    // 播放节目单中指定位置的节目，越界时不处理
    public void setProgramIndex(int index) {
        if (index < 0 || index >= programs.size()) {
            return;
        }
        playIndex = index;
        playCurrentProgram();
    }

    public int getPlayMode() {
        return playMode;
    }

    public void updatePlayMode(int playMode) {
        this.playMode = playMode;
        if (playerSkinView != null) {
            playerSkinView.updatePlayType(playMode);
        }
    }

    /**
     * 播放下一个节目
     *
     * @param isUser true when asked for by the user (notification, button), false when a program
     *               ended; either way the list wraps around. In random mode a random program is
     *               picked.
     */
    public void playNextProgram(boolean isUser) {
        if (programs.isEmpty()) {
            return;
        }
        DefinitionMsgUtil.onPlayerState(JSBCPlayState.PLAY_NEXT_PREPARE, "playNextPrepare");
        if (playMode == PlayerSettingUtil.LOOP_MODE_RANDOM) {
            playRandom();
        } else {
            playIndex = (playIndex + 1) % programs.size();
            playCurrentProgram();
        }
        DefinitionMsgUtil.onPlayerState(JSBCPlayState.PLAY_NEXT, "playNext");
    }

    // 播放上一个节目，第一个之前回到最后一个
    public void playLastProgram(boolean isUser) {
        if (programs.isEmpty()) {
            return;
        }
        DefinitionMsgUtil.onPlayerState(JSBCPlayState.PLAY_PREVIOUS_PREPARE, "playPreviousPrepare");
        if (playMode == PlayerSettingUtil.LOOP_MODE_RANDOM) {
            playRandom();
        } else {
            playIndex = (playIndex - 1 + programs.size()) % programs.size();
            playCurrentProgram();
        }
        DefinitionMsgUtil.onPlayerState(JSBCPlayState.PLAY_PREVIOUS, "playPrevious");
    }

    // 随机播放一个节目（有多个节目时不重复当前节目）
    public void playRandom() {
        if (programs.isEmpty()) {
            return;
        }
        if (programs.size() > 1) {
            int next = random.nextInt(programs.size() - 1);
            playIndex = next >= playIndex ? next + 1 : next;
        } else {
            playIndex = 0;
        }
        playCurrentProgram();
    }

    //------------------------------ 播放控制 ------------------------------

    public boolean isPlaying() {
        return JSBCMediaPlayer.getInstance().isPlaying();
    }

    /**
     * Resumes the player; when nothing was loaded yet (or it was released, or failed) the current
     * program is loaded and starts once prepared.
     */
    public void start() {
        PlayerBean program = getCurrentProgram();
        // After an error the stream is loaded again.
        if (playerController == null || TextUtils.isEmpty(JSBCMediaPlayer.getInstance().getCurrentPlayUrl())
                || playerController.getPlayerStatus() == JSBCPlayState.ERROR) {
            if (program != null) {
                playCurrentProgram();
            }
            return;
        }
        DefinitionMsgUtil.onSinglePlayerStart(1);
        JSBCMediaPlayer.getInstance().start();
        startPlayerService(1);
    }

    public void pause() {
        JSBCMediaPlayer.getInstance().pause();
        if (serviceStarted) {
            startPlayerService(2);
        }
    }

    public void stop() {
        JSBCMediaPlayer.getInstance().stop();
    }

    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * Asks whoever records play history (the album and radio pages) to upload it now, with a
     * JSBCPlayState.UPLOAD_PLAY_HISTORY state message.
     */
    public void uploadPlayHistory() {
        DefinitionMsgUtil.onPlayerState(JSBCPlayState.UPLOAD_PLAY_HISTORY, "uploadPlayHistory");
    }

    /**
     * Stops and frees the engine, empties the program list and stops the background service.
     * The channel info and play mode are kept.
     */
    public void release() {
        if (playerController != null) {
            JSBCMediaPlayer.getInstance().stop();
            View playerView = playerController.getPlayerView();
            if (playerView != null && playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            playerController.release();
            playerController = null;
            JSBCMediaPlayer.getInstance().reset();
        }
        programs.clear();
        playIndex = 0;
        liveBack = false;
        floatSmallParent = null;
        JSBCMediaPlayer.getInstance().isSmallPlay = false;
        if (serviceStarted) {
            serviceStarted = false;
            Context context = MyApplication.instance;
            if (context != null) {
                try {
                    context.stopService(getServiceIntent(context));
                } catch (Exception e) {
                    Log.d(TAG, "release: " + e.getMessage());
                }
            }
        }
    }

    //------------------------------ 播放器界面 ------------------------------

    public JSBCBaseSkinView getPlayerSkinView() {
        return playerSkinView;
    }

    public void setPlayerSkinView(JSBCBaseSkinView playerSkinView) {
        this.playerSkinView = playerSkinView;
        if (playerSkinView != null) {
            playerSkinView.updatePlayType(playMode);
            if (getCurrentProgram() != null) {
                playerSkinView.setProgram(programs, playIndex);
            }
        }
    }

    /**
     * Moves the picture into the floating window's container (null when the window closes, which
     * gives the picture back to the skin). Playback that was running goes on after the move.
     */
    public void setFloatSmallParent(ViewGroup parent) {
        this.floatSmallParent = parent;
        boolean isSmall = parent != null;
        JSBCMediaPlayer.getInstance().isSmallPlay = isSmall;
        if (playerSkinView != null) {
            playerSkinView.isSmallPlay = isSmall;
            playerSkinView.setFloatSmall(isSmall);
        }
        if (parent == null) {
            return;
        }
        // Drags on the floating picture go out on the bus; FloatingWindowService moves its window.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MediaEventBus.sendMessage(new MotionEventMessage(event, true));
                return true;
            }
        });
        final boolean wasPlaying = isPlaying();
        View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
        if (playerView == null) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        parent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (wasPlaying) {
            // Moving the view drops its surface, which pauses the player.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSBCMediaPlayer.getInstance().start();
                }
            }, 50);
        }
    }

    // 打开投屏（选择设备），由播放器界面处理
    public void openTvProject() {
        if (playerSkinView != null) {
            playerSkinView.openTvProject();
        }
    }

    //------------------------------ 内部 ------------------------------

    /**
     * The address for a program: the chosen definition when it has a list, the replay address
     * while in live-back, else the play address.
     */
    private String getPlayUrl(PlayerBean program) {
        List<Definition> definitions = program.getDefinitionList();
        if (definitions != null && !definitions.isEmpty()) {
            int index = program.getDefinitionIndex();
            if (index >= 0 && index < definitions.size()
                    && !TextUtils.isEmpty(definitions.get(index).getAddress())) {
                return definitions.get(index).getAddress();
            }
        }
        return liveBack ? program.getReplayUrl() : program.getPlayUrl();
    }

    private void ensurePlayer() {
        if (playerController == null) {
            Context context = MyApplication.instance;
            JSBCMediaPlayer.initJSBCMediaPlayer(context);
            playerController = new JSBCDefaultPlayer(context);
            playerController.setHeaders(HEADERS);
            JSBCMediaPlayer.getInstance().setPlayerController(playerController);
        }
    }

    private void playCurrentProgram() {
        PlayerBean program = getCurrentProgram();
        if (program == null) {
            return;
        }
        if (playerSkinView != null) {
            playerSkinView.setProgram(programs, playIndex);
        }
        DefinitionMsgUtil.onProgramChange(playIndex);
        DefinitionMsgUtil.onPlayerTextValue(SmallestViewKeys.TITLE, program.getTitle());
        // A program the user may not play (paid, members only) is shown but not loaded.
        if (!program.isCanPlay()) {
            stop(); // the previous program does not play on under this one
            return;
        }
        String url = getPlayUrl(program);
        if (TextUtils.isEmpty(url)) {
            stop(); // the previous program does not play on under this one
            DefinitionMsgUtil.onPlayerError("play error empty url");
            return;
        }
        ensurePlayer();
        // Single (list item) players stop when the shared player starts.
        DefinitionMsgUtil.onSinglePlayerStart(1);
        JSBCMediaPlayer.getInstance().setHeaders(HEADERS);
        JSBCMediaPlayer.getInstance().setVideoPath(url);
        if (floatSmallParent != null) {
            View playerView = JSBCMediaPlayer.getInstance().getPlayerView();
            if (playerView != null && playerView.getParent() == null) {
                floatSmallParent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        startPlayerService(1);
    }

    private Intent getServiceIntent(Context context) {
        return new Intent().setClassName(context.getPackageName(), ClassPathUtils.PLAYERSERVICE_PATH);
    }

    /**
     * action 1 shows the notification for the current program, 2 marks it paused.
     */
    private void startPlayerService(int action) {
        Context context = MyApplication.instance;
        PlayerBean program = getCurrentProgram();
        if (context == null || program == null) {
            return;
        }
        Intent intent = getServiceIntent(context);
        intent.putExtra("action", action);
        if (action == 1) {
            String logo = !TextUtils.isEmpty(chanelImage) ? chanelImage : program.getCoverImage();
            String name = !TextUtils.isEmpty(program.getTitle()) ? program.getTitle() : chanelName;
            String text = !TextUtils.isEmpty(program.getSummary()) ? program.getSummary() : chanelName;
            intent.putExtra("chanelLogo", logo);
            intent.putExtra("chanelName", name);
            intent.putExtra("chanelText", text);
            intent.putExtra("playType", playType);
            intent.putExtra("data", program);
        }
        try {
            context.startService(intent);
            serviceStarted = true;
        } catch (Exception e) {
            // Background start limits (Android 8+) refuse the start; playback goes on without
            // the notification.
            Log.d(TAG, "startPlayerService: " + e.getMessage());
        }
    }

    /**
     * Live programs (play type 0 or 2, not live-back) have no end; only on-demand or live-back ones
     * move on. The skin, when there is one, applies the play mode.
     */
    private void onProgramComplete() {
        if ((playType == 0 || playType == 2) && !liveBack) {
            return;
        }
        if (playerSkinView != null) {
            playerSkinView.onPlayerComplete();
            return;
        }
        if (programs.isEmpty()) {
            return;
        }
        if (singlePlay) {
            DefinitionMsgUtil.onPlayerTimer(-2, 0);
            return;
        }
        if (PlayerTimerService.TIMER_TYPE == 1) {
            return;
        }
        if (playMode == PlayerSettingUtil.PLAY_LIST) {
            playNextProgram(false);
        } else if (playMode == PlayerSettingUtil.SINGLE_LOOP) {
            JSBCMediaPlayer.getInstance().seekTo(0);
            JSBCMediaPlayer.getInstance().start();
        } else if (playMode == PlayerSettingUtil.SINGLEPLAY) {
            pause();
            updatePlayMode(PlayerSettingUtil.PLAY_LIST);
        } else {
            playRandom();
        }
    }

    /**
     * Work is posted to the main looper so the event bus is not changed while it is sending.
     */
    @JSBCSubscribe
    public void onJSBCPlayerEvent(Object event) {
        try {
            JSONObject object = new JSONObject(event.toString());
            String type = object.optString("type");
            if (DefinitionMsgUtil.TYPE_SEEK.equals(type)) {
                final int seekTo = object.optInt("seekTo");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSBCMediaPlayer.getInstance().seekTo(seekTo);
                    }
                });
            } else if (DefinitionMsgUtil.TYPE_STATE.equals(type)) {
                if (object.optInt("value", Integer.MIN_VALUE) == JSBCPlayState.COMPLETE) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgramComplete();
                        }
                    });
                }
            } else if (DefinitionMsgUtil.TYPE_SINGLE_START.equals(type)) {
                if (object.optInt("author", -1) == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isPlaying()) {
                                pause();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onJSBCPlayerEvent: " + e.getMessage());
        }
    }
}
