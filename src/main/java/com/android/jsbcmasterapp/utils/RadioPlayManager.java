/*
 * Keeps one shared front for the background player service, which this class reaches by binding to
 * it. The three play calls start and bind the service on first use, and once it connects they call
 * themselves again so they reach the bound instance. Every other method passes straight through to
 * the service, or returns a fixed default (false, 0, -1 or null) while nothing is bound.
 * setApplication must run before the first play call, because binding uses that context.
 */
package com.android.jsbcmasterapp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.service.RadioPlayService;

import java.util.List;

public final class RadioPlayManager {
    /**
     * Holder class: the instance is created the first time getInstance runs, and JVM class
     * initialisation makes that creation happen once, even when several threads call it.
     */
    private static final class RadioPlayManagerInstance {
        private static final RadioPlayManager instance = new RadioPlayManager();
    }

    public static RadioPlayManager getInstance() {
        return RadioPlayManagerInstance.instance;
    }

    private MyApplication application;
    /**
     * Assigned only when the service connects. The disconnect callback leaves it alone, so once a
     * binding has succeeded it keeps pointing at that service.
     */
    private RadioPlayService playService;

    public void setApplication(MyApplication application) {
        this.application = application;
    }

    /**
     * Links one bind request to the play call waiting on it. Each initPlayService call makes its
     * own connection with its own listener.
     */
    class RadioPlayServiceConnect implements ServiceConnection {

        ServiceConnectionListener connectionListener;

        RadioPlayServiceConnect(ServiceConnectionListener connectionListener) {
            this.connectionListener = connectionListener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 绑定服务成功
            if (service instanceof RadioPlayService.LocalBinder) {
                playService = ((RadioPlayService.LocalBinder) service).getService();
                // The service gets its context before the listener runs, so the repeated play call
                // finds the service ready.
                playService.setContext(application);
                if (connectionListener != null)
                    connectionListener.serviceConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public RadioPlayService getPlayService() {
        return playService;
    }

    /**
     * While unbound, this starts a bind and returns at once. The listener then calls playLive
     * again; playService is set by then, so the second pass takes the else branch. Two calls made
     * before the bind completes each start a bind, and both are replayed.
     */
    public void playLive(ChannelDetailBean channelDetailBean, int dateIndex,
                         int currentPlayIndex) {
        if (playService == null) {
            initPlayService(new ServiceConnectionListener() {
                @Override
                public void serviceConnect() {
                    playLive(channelDetailBean, dateIndex, currentPlayIndex);
                }
            });
        } else {
            playService.playLive(channelDetailBean, dateIndex, currentPlayIndex);
        }
    }

    /**
     * Same bind-then-repeat pattern as playLive, for playing back an EPG programme.
     */
    public void playLiveBack(ChannelDetailBean channelDetailBean,
                             EPGDetailBean epgDetailBean,
                             int dateIndex,
                             int currentPlayIndex) {
        if (playService == null) {
            initPlayService(new ServiceConnectionListener() {
                @Override
                public void serviceConnect() {
                    playLiveBack(channelDetailBean, epgDetailBean, dateIndex, currentPlayIndex);
                }
            });
        } else {
            playService.playLiveBack(channelDetailBean, epgDetailBean, dateIndex, currentPlayIndex);
        }
    }

    /**
     * Same bind-then-repeat pattern for a music list that starts at currentPlayIndex.
     */
    public void playMusic(List<AudioBean> musicList, int currentPlayIndex) {
        if (playService == null) {
            initPlayService(new ServiceConnectionListener() {
                @Override
                public void serviceConnect() {
                    playMusic(musicList, currentPlayIndex);
                }
            });
        } else {
            playService.playMusic(musicList, currentPlayIndex);
        }
    }

    /*
     是否直播
     */
    public void setLive(boolean isLive) {
        // Does nothing when unbound, so a flag set before the first play call is lost.
        if (playService != null)
            playService.isLive = isLive;
    }

    public boolean isLive() {
        return playService != null && playService.isLive;
    }

    public void setIsBroadcast(boolean isBroadcast) {
        if (playService != null)
            playService.isBroadcast = isBroadcast;
    }

    public void setRefreshDelay(int refreshDelay) {
        if (playService != null)
            playService.setRefreshDelay(refreshDelay);
    }

    public boolean isPlayLiveBack() {
        return playService != null && playService.isPlayLiveBack();
    }

    public int getCurrentPlayDuration() {
        return playService == null ? 0 : playService.getCurrentPlayDuration();
    }

    public int getDuration() {
        return playService == null ? 0 : playService.getDuration();
    }

    /**
     * Performs the seek. The boolean overload of the same name below only reads the service's
     * flag.
     */
    public void liveSeekToPlayBack(int time) {
        if (playService != null)
            playService.liveSeekToPlayBack(time);
    }

    public boolean liveSeekToPlayBack() {
        return playService != null && playService.liveSeekToPlayBack;
    }

    public boolean isPause() {
        return playService != null && playService.isPause;
    }

    public void frontMusic() {
        if (playService != null)
            playService.frontMusic();
    }

    /**
     * Returns false when unbound; otherwise returns whatever the service's toggle reports.
     */
    public boolean setStartOrPausePlay() {
        return playService != null && playService.setStartOrPausePlay();
    }

    public int getPlayListSize() {
        return playService == null ? 0 : playService.getPlayListSize();
    }

    public int getEpgListListSize() {
        return playService == null ? 0 : playService.getEpgListListSize();
    }

    public void nextMusic() {
        if (playService != null)
            playService.nextMusic();
    }

    public List<AudioBean> getPlayList() {
        return playService == null ? null : playService.getPlayList();
    }

    public void movePlay(int currentPlayIndex) {
        if (playService != null)
            playService.movePlay(currentPlayIndex);
    }

    public String getPlayEpg() {
        return playService == null ? null : playService.getPlayEpg();
    }

    public String getUrl() {
        return playService == null ? null : playService.url;
    }

    public void stopPlay() {
        if (playService != null)
            playService.stopPlay();
    }

    public void startPlay() {
        // The isPlaying check keeps a stream that is already playing from being started again.
        if (playService != null && !playService.isPlaying())
            playService.startPlay();
    }

    public boolean isPlaying() {
        return playService != null && playService.isPlaying;
    }

    public int getCurrenPlayIndex() {
        // -1 means no service is bound, which keeps it apart from a real index of 0.
        return playService == null ? -1 : playService.getCurrenPlayIndex();
    }

    public void pausePlay() {
        if (playService != null)
            playService.pausePlay();
    }

    public String getId() {
        return playService == null ? null : playService.getId();
    }

    public AudioBean getNowPlay() {
        return playService == null ? null : playService.getNowPlay();
    }

    public void refreshProgress(int duration) {
        if (playService != null)
            playService.refreshProgress(duration);
    }

    public int getDateIndex() {
        return playService == null ? -1 : playService.dateIndex;
    }

    public List<EPGDetailBean> getEpgList() {
        return playService == null ? null : playService.epgList;
    }

    public interface ServiceConnectionListener {
        void serviceConnect();
    }

    /**
     * Starts the service and then binds with BIND_AUTO_CREATE. On Android 8.0 and later it must
     * use startForegroundService. Any exception is dropped, and then the listener never fires, so
     * the play request is lost without notice.
     */
    private void initPlayService(ServiceConnectionListener connectionListener) {
        try {
            Intent serviceIntent = new Intent(application, RadioPlayService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                application.startForegroundService(serviceIntent);
            else application.startService(serviceIntent);
            application.bindService(serviceIntent, new RadioPlayServiceConnect(connectionListener), Context.BIND_AUTO_CREATE);
        } catch (Exception ignore) {
        }
    }

    public void exit() {
        // Does nothing when no service is bound.
        if (playService != null)
            playService.exit();
    }
}
