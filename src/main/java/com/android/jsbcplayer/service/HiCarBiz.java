package com.android.jsbcplayer.service;

import android.content.Context;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.utils.PlayerSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车机（HiCar）媒体会话业务
 * Works only through the platform MediaSession that PlayerService owns: transport controls from
 * the car (play, pause, previous, next, seek, queue item) drive JSBCMediaPlayerManager, and the
 * playback state, queue and HiCar style bundle (HiCarData) are published on the session. The
 * HiCar tabs are published once a start with flag 1 asks for them (PlayerService action -22);
 * from then on checkHasHiCar() is true.
 */
public class HiCarBiz {

    private static volatile HiCarBiz instance;

    private Context context;
    private MediaSession session;
    // HiCar 样式与标签是否已发布到媒体会话
    private boolean hasInit = false;
    // 车机播放模式 0 列表，1 单曲循环，2 随机，3 单项
    private int playMode = 0;
    // 上次发布的播放列表第一个条目，用于判断列表是否变化
    private String lastQueueKey;

    private HiCarBiz() {
    }

    public static HiCarBiz getInstance() {
        if (instance == null) {
            synchronized (HiCarBiz.class) {
                if (instance == null) {
                    instance = new HiCarBiz();
                }
            }
        }
        return instance;
    }

    /**
     * Takes over the session's transport controls. flag 1 also publishes the HiCar tabs.
     */
    public void setCallback(Context context, MediaSession session, int flag) {
        this.context = context.getApplicationContext();
        this.session = session;
        session.setCallback(sessionCallback);
        if (flag == 1) {
            Bundle extras = HiCarData.initHiCarTabs(this.context);
            session.setExtras(extras);
            hasInit = true;
            addPlayList(true);
            updatePlaybackState(JSBCMediaPlayer.getInstance().isPlaying()
                    ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
        }
    }

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * True once a car has asked for the HiCar tabs on this run.
     */
    public boolean checkHasHiCar() {
        return hasInit;
    }

    public void resumeHicarLiveRadio() {
        updatePlaybackState(PlaybackState.STATE_PLAYING);
    }

    public void pauseHicarLiveRadio() {
        updatePlaybackState(PlaybackState.STATE_PAUSED);
    }

    public void stopHicarLiveRadio() {
        updatePlaybackState(PlaybackState.STATE_STOPPED);
    }

    // 车机拖动进度（毫秒）
    public void seekTo(int progress) {
        JSBCMediaPlayer.getInstance().seekTo(progress);
        updatePlaybackState(JSBCMediaPlayer.getInstance().isPlaying()
                ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
    }

    /**
     * @param playMode 0 list, 1 single loop, 2 random, 3 single play; the player modes are these
     *                 plus 21 (PlayerSettingUtil).
     * @param extras   extra values the car sent with the change, may be null
     */
    public void changePlayMode(Context context, int playMode, Bundle extras) {
        if (playMode < 0 || playMode > 3) {
            playMode = 0;
        }
        this.playMode = playMode;
        JSBCMediaPlayerManager.getInstance().updatePlayMode(PlayerSettingUtil.PLAY_LIST + playMode);
        if (session != null && hasInit) {
            Bundle sessionExtras = HiCarData.initHiCarTabs(context == null ? this.context : context);
            sessionExtras.putInt("hicar.media.bundle.PLAY_MODE", playMode);
            session.setExtras(sessionExtras);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * The playing program's global id, else the channel id, else "".
     */
    public String getMediaId() {
        PlayerBean program = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
        if (program != null && !TextUtils.isEmpty(program.getGlobalId())) {
            return program.getGlobalId();
        }
        String chanelId = JSBCMediaPlayerManager.getInstance().getChanelId();
        return chanelId == null ? "" : chanelId;
    }

    /**
     * Publishes the program list as the session queue; the queue id is the list position. Only
     * after the HiCar tabs are out, and only when the list changed unless force is true.
     */
    public void addPlayList(boolean force) {
        if (session == null || !hasInit) {
            return;
        }
        List<PlayerBean> programs = JSBCMediaPlayerManager.getInstance().getPrograms();
        String queueKey = programs.size() + ":" + (programs.isEmpty() ? "" : programs.get(0).getGlobalId())
                + ":" + JSBCMediaPlayerManager.getInstance().getChanelId();
        if (!force && queueKey.equals(lastQueueKey)) {
            return;
        }
        lastQueueKey = queueKey;
        List<MediaSession.QueueItem> queue = new ArrayList<>();
        for (int i = 0; i < programs.size(); i++) {
            PlayerBean program = programs.get(i);
            MediaDescription description = new MediaDescription.Builder()
                    .setMediaId(TextUtils.isEmpty(program.getGlobalId()) ? String.valueOf(i) : program.getGlobalId())
                    .setTitle(program.getTitle())
                    .setSubtitle(program.getSummary())
                    .build();
            queue.add(new MediaSession.QueueItem(description, i));
        }
        session.setQueue(queue);
        session.setQueueTitle(JSBCMediaPlayerManager.getInstance().getChanelName());
    }

    /**
     * Live programs (play type 0 outside live-back) cannot be sought or skipped: their duration
     * is published as 0 and the session offers only play and pause.
     */
    public void setPlayButtonEnable(MediaMetadata.Builder builder) {
        if (isLive()) {
            builder.putLong(MediaMetadata.METADATA_KEY_DURATION, 0);
        }
        updatePlaybackState(JSBCMediaPlayer.getInstance().isPlaying()
                ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
    }

    /**
     * Called when the network comes back: the queue and state published to the car are sent
     * again, since a car that connected offline may hold an empty list.
     */
    public void checkAppConfigInit() {
        if (session == null || !hasInit) {
            return;
        }
        addPlayList(true);
        updatePlaybackState(JSBCMediaPlayer.getInstance().isPlaying()
                ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED);
    }

    private boolean isLive() {
        JSBCMediaPlayerManager manager = JSBCMediaPlayerManager.getInstance();
        return manager.getPlayType() == 0 && !manager.isLiveBack();
    }

    private void updatePlaybackState(int state) {
        if (session == null) {
            return;
        }
        long actions = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE
                | PlaybackState.ACTION_STOP;
        if (!isLive()) {
            actions |= PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_SKIP_TO_NEXT
                    | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SKIP_TO_QUEUE_ITEM;
        }
        PlaybackState.Builder builder = new PlaybackState.Builder()
                .setActions(actions)
                .setState(state, JSBCMediaPlayer.getInstance().getCurrentPosition(), 1.0f);
        int playIndex = JSBCMediaPlayerManager.getInstance().getPlayIndex();
        if (playIndex >= 0 && playIndex < JSBCMediaPlayerManager.getInstance().getPrograms().size()) {
            builder.setActiveQueueItemId(playIndex);
        }
        session.setPlaybackState(builder.build());
    }

    private final MediaSession.Callback sessionCallback = new MediaSession.Callback() {
        @Override
        public void onPlay() {
            JSBCMediaPlayerManager.getInstance().start();
            resumeHicarLiveRadio();
        }

        @Override
        public void onPause() {
            JSBCMediaPlayerManager.getInstance().pause();
            pauseHicarLiveRadio();
        }

        @Override
        public void onStop() {
            JSBCMediaPlayerManager.getInstance().pause();
            stopHicarLiveRadio();
        }

        @Override
        public void onSkipToNext() {
            JSBCMediaPlayerManager.getInstance().playNextProgram(true);
        }

        @Override
        public void onSkipToPrevious() {
            JSBCMediaPlayerManager.getInstance().playLastProgram(true);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            JSBCMediaPlayerManager.getInstance().setProgramIndex((int) id);
        }

        @Override
        public void onSeekTo(long pos) {
            if (!isLive()) {
                HiCarBiz.this.seekTo((int) pos);
            }
        }
    };
}
