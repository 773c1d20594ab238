package com.android.jsbcmasterapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.activity.radio.model.RadioViewUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Background radio player (RadioPlayManager binds it). It plays either a radio channel, following
 * its programme guide of one day (playLive: the programme airing now, playLiveBack: a past
 * programme, liveSeekToPlayBack: the current programme from a point in its past), or a list of
 * audio items (playMusic). While it plays it runs in the foreground with a notification, and the
 * floating radio view of the current page (RadioViewUtils) follows its state.
 */
public class RadioPlayService extends Service {

    private static final String CHANNEL_ID = "radio_play";
    private static final int NOTIFICATION_ID = 10102;

    public class LocalBinder extends Binder {
        public RadioPlayService getService() {
            return RadioPlayService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A channel is being played (not a list of audio items).
     */
    public boolean isLive;
    /**
     * The channel is a radio broadcast.
     */
    public boolean isBroadcast = true;
    /**
     * The live programme is being played back from an earlier point (liveSeekToPlayBack).
     */
    public boolean liveSeekToPlayBack;
    public boolean isPause;
    public boolean isPlaying;
    /**
     * Address being played.
     */
    public String url;
    /**
     * Day (index in the channel's guide) whose programmes are epgList.
     */
    public int dateIndex;
    public List<EPGDetailBean> epgList;

    private Context context;
    private MediaPlayer player;
    private ChannelDetailBean channel;
    private EPGBean epgBean;
    private boolean playingBack;
    private List<AudioBean> playList = new ArrayList<>();
    private int currentPlayIndex = -1;
    private AudioBean nowPlay;
    private int refreshDelay = 1000;

    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refreshViews();
            if (isPlaying) {
                handler.postDelayed(this, refreshDelay);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started with startForegroundService: it must be in the foreground at once
        showNotification();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    // ================================================================ what to play

    /**
     * Plays channel live, day dateIndex of its guide, programme currentPlayIndex being the one on
     * air.
     */
    public void playLive(ChannelDetailBean channel, int dateIndex, int currentPlayIndex) {
        setChannel(channel, dateIndex);
        isLive = true;
        playingBack = false;
        liveSeekToPlayBack = false;
        this.currentPlayIndex = currentPlayIndex;
        EPGDetailBean epg = epgAt(currentPlayIndex);
        nowPlay = channelAudio(epg);
        play(liveUrl(epg));
    }

    /**
     * Plays back programme epg (index currentPlayIndex of day dateIndex) of channel.
     */
    public void playLiveBack(ChannelDetailBean channel, EPGDetailBean epg, int dateIndex, int currentPlayIndex) {
        setChannel(channel, dateIndex);
        isLive = true;
        playingBack = true;
        liveSeekToPlayBack = false;
        this.currentPlayIndex = currentPlayIndex;
        nowPlay = channelAudio(epg);
        play(epg == null ? null : epg.getPlayBackUrl());
    }

    /**
     * Plays item currentPlayIndex of musicList; previous/next move in that list.
     */
    public void playMusic(List<AudioBean> musicList, int currentPlayIndex) {
        isLive = false;
        playingBack = false;
        liveSeekToPlayBack = false;
        channel = null;
        epgBean = null;
        epgList = null;
        playList = musicList == null ? new ArrayList<AudioBean>() : new ArrayList<>(musicList);
        playAudioAt(currentPlayIndex);
    }

    private void setChannel(ChannelDetailBean channel, int dateIndex) {
        this.channel = channel;
        this.dateIndex = dateIndex;
        epgBean = null;
        epgList = null;
        if (channel != null && channel.epg != null && channel.epg.EPG != null
                && dateIndex >= 0 && dateIndex < channel.epg.EPG.size()) {
            epgBean = channel.epg.EPG.get(dateIndex);
            epgList = epgBean.Data;
        }
    }

    private EPGDetailBean epgAt(int index) {
        return epgList != null && index >= 0 && index < epgList.size() ? epgList.get(index) : null;
    }

    private String liveUrl(EPGDetailBean epg) {
        if (epg != null && !TextUtils.isEmpty(epg.audioLiveUrl)) {
            return epg.audioLiveUrl;
        }
        if (epg != null && !TextUtils.isEmpty(epg.url)) {
            return epg.url;
        }
        return channel != null && channel.liveInfo != null ? channel.liveInfo.defaultUrl : null;
    }

    /**
     * The channel programme as the item now playing.
     */
    private AudioBean channelAudio(EPGDetailBean epg) {
        AudioBean audio = new AudioBean();
        if (channel != null) {
            audio.globalId = channel.globalId;
            audio.extraId = channel.extraId;
            audio.title = channel.title;
            audio.thumbnailsJson = channel.thumbnailsJson;
        }
        audio.channelDetailBean = channel;
        audio.epg = epg;
        audio.epgBean = epgBean;
        return audio;
    }

    private void playAudioAt(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        currentPlayIndex = index;
        nowPlay = playList.get(index);
        String audioUrl = nowPlay.url;
        if (TextUtils.isEmpty(audioUrl) && nowPlay.epg != null) {
            audioUrl = nowPlay.epg.url;
        }
        play(audioUrl);
    }

    // ================================================================ player

    private void play(String playUrl) {
        releasePlayer();
        url = playUrl;
        if (TextUtils.isEmpty(playUrl)) {
            refreshViews();
            return;
        }
        showNotification();
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(playUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    isPlaying = true;
                    isPause = false;
                    startRefresh();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    onItemEnd();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    isPlaying = false;
                    isPause = false;
                    releasePlayer();
                    refreshViews();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
        refreshViews();
    }

    /**
     * The item ended: a list goes on with the next item, a channel with its next programme.
     */
    private void onItemEnd() {
        if (!isLive) {
            if (currentPlayIndex + 1 < playList.size()) {
                playAudioAt(currentPlayIndex + 1);
                return;
            }
        } else if (currentPlayIndex + 1 < getEpgListListSize()) {
            movePlay(currentPlayIndex + 1);
            return;
        }
        releasePlayer();
        refreshViews();
    }

    private void releasePlayer() {
        handler.removeCallbacks(refresher);
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
        isPlaying = false;
        isPause = false;
    }

    private void startRefresh() {
        handler.removeCallbacks(refresher);
        handler.post(refresher);
    }

    private void refreshViews() {
        if (MyApplication.currentActivity != null) {
            RadioViewUtils.getInstance().refreshData(MyApplication.currentActivity, this);
        }
    }

    /**
     * Interval (ms) at which the floating radio view is refreshed while playing.
     */
    public void setRefreshDelay(int refreshDelay) {
        this.refreshDelay = Math.max(refreshDelay, 100);
    }

    public boolean isPlayLiveBack() {
        return playingBack || liveSeekToPlayBack;
    }

    /**
     * Position (ms) in what is playing; for a live programme, the time since it began.
     */
    public int getCurrentPlayDuration() {
        if (isLive && !isPlayLiveBack()) {
            EPGDetailBean epg = epgAt(currentPlayIndex);
            return epg == null ? 0 : (int) Math.max(System.currentTimeMillis() - epg.timeStamp, 0);
        }
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Length (ms) of what is playing; for a live programme, its scheduled length.
     */
    public int getDuration() {
        if (isLive && !isPlayLiveBack()) {
            EPGDetailBean epg = epgAt(currentPlayIndex);
            return epg == null ? 0 : (int) Math.max(epg.endTimeStamp - epg.timeStamp, 0);
        }
        try {
            return player == null ? 0 : Math.max(player.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Plays the programme on air from time (ms after its beginning), from its playback address.
     */
    public void liveSeekToPlayBack(int time) {
        EPGDetailBean epg = epgAt(currentPlayIndex);
        if (epg == null) {
            return;
        }
        long start = epg.timeStamp + time;
        if (start >= System.currentTimeMillis()) {
            // at the live point again
            liveSeekToPlayBack = false;
            play(liveUrl(epg));
            return;
        }
        liveSeekToPlayBack = true;
        play(epg.getPlayBackUrl(start, epg.endTimeStamp));
    }

    /**
     * Moves the playing audio to position (ms).
     */
    public void refreshProgress(int position) {
        if (isLive && !isPlayLiveBack()) {
            liveSeekToPlayBack(position);
            return;
        }
        if (player != null) {
            try {
                player.seekTo(position);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void frontMusic() {
        if (isLive) {
            movePlay(currentPlayIndex - 1);
        } else {
            playAudioAt(currentPlayIndex - 1);
        }
    }

    public void nextMusic() {
        if (isLive) {
            movePlay(currentPlayIndex + 1);
        } else {
            playAudioAt(currentPlayIndex + 1);
        }
    }

    /**
     * Plays item currentPlayIndex: of the list, or of the day's programmes (live when on air,
     * played back when over; a programme still to come is not played).
     */
    public void movePlay(int currentPlayIndex) {
        if (!isLive) {
            playAudioAt(currentPlayIndex);
            return;
        }
        EPGDetailBean epg = epgAt(currentPlayIndex);
        if (epg == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (epg.timeStamp > now) {
            return;
        }
        if (epg.endTimeStamp > now) {
            playLive(channel, dateIndex, currentPlayIndex);
        } else {
            playLiveBack(channel, epg, dateIndex, currentPlayIndex);
        }
    }

    /**
     * Pauses or goes on; true when it is playing afterwards.
     */
    public boolean setStartOrPausePlay() {
        if (isPlaying()) {
            pausePlay();
            return false;
        }
        startPlay();
        return isPlaying;
    }

    public int getPlayListSize() {
        return playList.size();
    }

    public int getEpgListListSize() {
        return epgList == null ? 0 : epgList.size();
    }

    public List<AudioBean> getPlayList() {
        return playList;
    }

    /**
     * Title of what is playing (programme name, or the audio item's).
     */
    public String getPlayEpg() {
        return nowPlay == null ? null : nowPlay.getEpgTitle();
    }

    /**
     * Picture of what is playing (channel image, or the audio item's).
     */
    public String getPlayImg() {
        if (channel != null && isLive && !TextUtils.isEmpty(channel.channelImg)) {
            return channel.channelImg;
        }
        if (nowPlay != null && nowPlay.thumbnailsJson != null && !nowPlay.thumbnailsJson.isEmpty()) {
            return nowPlay.thumbnailsJson.get(0);
        }
        return null;
    }

    public void stopPlay() {
        releasePlayer();
        refreshViews();
        stopForegroundNotification();
    }

    public void startPlay() {
        if (player != null && isPause) {
            player.start();
            isPause = false;
            isPlaying = true;
            showNotification();
            startRefresh();
        } else if (player == null && !TextUtils.isEmpty(url)) {
            play(url);
        }
    }

    public boolean isPlaying() {
        return player != null && isPlaying && !isPause;
    }

    public int getCurrenPlayIndex() {
        return currentPlayIndex;
    }

    public void pausePlay() {
        if (player != null && isPlaying && !isPause) {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            isPause = true;
            handler.removeCallbacks(refresher);
            refreshViews();
        }
    }

    /**
     * Id (globalId) of the channel or audio item playing.
     */
    public String getId() {
        return nowPlay == null ? null : nowPlay.getGlobalId();
    }

    public AudioBean getNowPlay() {
        return nowPlay;
    }

    /**
     * Stops playing and ends the service.
     */
    public void exit() {
        releasePlayer();
        stopForegroundNotification();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    // ================================================================ notification

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.views_radio_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = open == null ? null
                : PendingIntent.getActivity(this, 0, open, Utils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        String title = getPlayEpg();
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.views_radio_channel) : title)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void stopForegroundNotification() {
        stopForeground(true);
    }
}
