/*
 * Runs a foreground media service that owns a MediaSession, a playback notification and the
 * player's audio focus request. onCreate registers broadcast receivers, then builds the session,
 * the four notification PendingIntents and the first notification in that order, because building
 * the notification reads the session, the metadata builder and the intents. Other components drive
 * it with start intents whose integer "action" extra selects a case in onStartCommand; those cases
 * and the focus listener forward to the player singletons and HiCarBiz and rebuild the
 * notification from the shared chanel fields and currentBitMap.
 */
package com.android.jsbcplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.jsbcplayer.R;
import com.android.jsbcmasterapp.utils.NetTools;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.utils.OpenPlayerUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.imuxuan.floatingview.FloatingView;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class PlayerService extends Service {
    public static final String UPDATE_CHANNEL_ACTION = "com.android.jsbcmasterapp.fragment.update_small_player_pause";
    public static final String RADIO_ONPLAY = "com.android.jsbcmasterapp.radiomyplay";

    public static final String ONPLAY = "com.android.jsbcmasterapp.myplay";

    public static final String FLAG_ACTION = "action";
    public AudioManager audiomanager;
    MediaSession sessionCompat;
    public Bitmap currentBitMap;
    private Bitmap defaultBitMap;
    PendingIntent updatePendingIntent, preIntent, lastIntent, startOrPauseIntent;
    public static final String TAG = "PlayerService";

    /**
     * Used both as the notification id and, as the string "10101", as the notification channel id.
     */
    private int notificationId = 10101;
    NotificationChannel channel;
    private Notification updateNotification;
    private NotificationManager updateNotificationMgr;
    /**
     * Set to 1 when focus is lost while player type 1 is playing; the next focus gain resumes
     * playback only in that case and then resets it to 0.
     */
    private int playerState;
    Notification.MediaStyle mediaStyle;

    MediaMetadata.Builder metaData;

    /**
     * Title, text and logo URL shown in the notification and session metadata; action 1 sets them,
     * and each minute tick may replace the name and text with the current program's.
     */
    private String chanelName;
    private String chanelText;
    private String chanelLogo;
    private int playType;
    private PlayerBean currentProgram;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_CHANNEL_ACTION);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // The local registration receives UPDATE_CHANNEL_ACTION, while system minute ticks arrive
        // through the context registration on the next line; onDestroy unregisters the same
        // receiver from both.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
        registerReceiver(updateReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        getApplicationContext().registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        audiomanager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 24) {
            mediaStyle = new Notification.DecoratedMediaCustomViewStyle();
        } else {
            mediaStyle = new Notification.MediaStyle();
        }
        initSessionCompat();
        initIntent();
        createNotification();
    }

    private void initSessionCompat() {
        sessionCompat = new MediaSession(PlayerService.this, getPackageName());
        // The session starts in STATE_PLAYING at position 1 ms with speed 1.0 and advertises
        // seeking as its only supported action.
        sessionCompat.setPlaybackState(
                new PlaybackState.Builder()
                        .setActions(PlaybackState.ACTION_SEEK_TO)
                        .setState(PlaybackState.STATE_PLAYING,
                                1L, 1.0f)
                        .build());

        sessionCompat.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        metaData = new MediaMetadata.Builder();
        // HiCar callbacks are attached with flag 0 before the session is activated; action -22 can
        // later attach them with flag 1.
        initHiCarTabs(0);
        sessionCompat.setActive(true);
    }

    private void initIntent() {
        // Tapping the notification body restarts this service with action 101, which opens the
        // player page.
        updatePendingIntent = PendingIntent.getService(PlayerService.this, 0, new Intent().setClassName(this.getPackageName(), this.getClass().getName()).putExtra(FLAG_ACTION, 101).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), Utils.getPendingIntentFlag());
        // Request codes 2, 3 and 1 keep the three button intents distinct: they target the same
        // component and differ only in extras, which PendingIntent matching ignores, so equal
        // codes would let FLAG_UPDATE_CURRENT overwrite one with another.
        preIntent = PendingIntent.getService(
                getApplicationContext(), 2, getPendingIntent()
                        .putExtra(FLAG_ACTION, 6),
                Utils.getPendingIntentFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // lastIntent sends action 8, which plays the next program, and is wired to the next
        // button.
        lastIntent = PendingIntent.getService(

                getApplicationContext(), 3, getPendingIntent()
                        .putExtra(FLAG_ACTION, 8),
                Utils.getPendingIntentFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT));

        /* 创建PendingIntent */

        startOrPauseIntent = PendingIntent.getService(

                getApplicationContext(), 1, getPendingIntent()
                        .putExtra(FLAG_ACTION, 7),
                Utils.getPendingIntentFlag(
                        PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private void initHiCarTabs(int flag) {
        HiCarBiz.getInstance().setCallback(getApplicationContext(), sessionCompat, flag);
    }

    private void requestAudioFocus() {
        audiomanager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 获取AudioFocus
                    if (1 == playerState) {
                        // Flag 1 redraws the notification with the pause icon, the state shown
                        // while playing; any other flag shows the play icon.
                        resetNotificationImageView(1);
                        JSBCMediaPlayerManager.getInstance().start();
                        HiCarBiz.getInstance().resumeHicarLiveRadio();
                    }
                    playerState = 0;
                    break;
                // The following cases, including AUDIOFOCUS_GAIN_TRANSIENT, share one path by
                // fall-through: give up focus (except on transient losses), pause, and switch the
                // notification to the play icon.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂时丢失AudioFocus

                case AudioManager.AUDIOFOCUS_LOSS:
                    // 长时间丢失AudioFocus
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // Transient losses keep the request so the later gain can resume. After
                    // abandoning, no focus callbacks arrive until requestAudioFocus runs again on
                    // the next action 1.
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        audiomanager.abandonAudioFocus(audioFocusChangeListener);
                    }

                    // Only a playing type-1 player is marked for resumption; other player types
                    // stay paused after focus returns.
                    if (1 == JSBCMediaPlayerManager.getInstance().getPlayerType() && JSBCMediaPlayerManager.getInstance().isPlaying()) {
                        playerState = 1;
                    }
                    resetNotificationImageView(2);
                    JSBCMediaPlayerManager.getInstance().pause();
                    HiCarBiz.getInstance().pauseHicarLiveRadio();
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent, which this
        // check turns into a no-op.
        if (intent != null) {
            int action = intent.getIntExtra(FLAG_ACTION, 0);
            switch (action) {
                case 1://播放
                    // Focus is requested before the channel state changes, so the listener above
                    // can later pause and resume this playback.
                    requestAudioFocus();
                    this.chanelLogo = intent.getStringExtra("chanelLogo");
                    String tempCahnelName = intent.getStringExtra("chanelName");
                    // An empty or missing name keeps the previous channel name, while text and
                    // logo are always overwritten, possibly with null.
                    if (!TextUtils.isEmpty(tempCahnelName)){
                        this.chanelName = tempCahnelName;
                    }
                    this.chanelText = intent.getStringExtra("chanelText");
                    this.playType = intent.getIntExtra("playType", 0);
                    Serializable data = intent.getSerializableExtra("data");
                    // Without program data the notification is cancelled; with data, the logo is
                    // loaded and the notification rebuilt in getCurrentBitMap, possibly
                    // asynchronously.
                    if (data == null) {
                        cancelNotification();
                    } else {
                        currentProgram = (PlayerBean) data;
                        getCurrentBitMap();
                    }
                    HiCarBiz.getInstance().resumeHicarLiveRadio();
                    break;
                case 2://暂停
                    HiCarBiz.getInstance().pauseHicarLiveRadio();
                    if (JSBCMediaPlayerManager.getInstance().isPlaying()) {
                        // The pause goes to JSBCMediaPlayer directly and only when the manager
                        // reports playing, but the icon switches to play in every case.
                        JSBCMediaPlayer.getInstance().pause();
                    }
                    resetNotificationImageView(2);
                    break;
                case 3:
                    cancelNotification();
                    break;
                case 4:
                    HiCarBiz.getInstance().seekTo(intent.getIntExtra("progress", 0));
                    break;
                case 5:
                    // The extra arrives offset by 21 (0x15): a value of 22 becomes play mode 1,
                    // and a missing extra gives 0x15 - 21 = 0.
                    int playMode = intent.getIntExtra("playMode", 0x15) - 21;
                    HiCarBiz.getInstance().changePlayMode(getApplicationContext(), playMode, null);
                    break;
                case 6:
                    JSBCMediaPlayerManager.getInstance().playLastProgram(false);
                    break;
                case 7:
                    // The floating view is added only when the toggle left the player playing.
                    JSBCMediaPlayerManager.getInstance().playOrPause();
                    if (JSBCMediaPlayerManager.getInstance().isPlaying()) {
                        FloatingView.get().add();
                    }
                    break;
                case 8:
                    JSBCMediaPlayerManager.getInstance().playNextProgram(true);
                    break;
                case 101:
                    OpenPlayerUtils.openPlayerPage(getApplicationContext());
                    break;
                case -22:
                    // Tabs are set up with flag 1 only while HiCarBiz reports it has not been
                    // initialized, so repeated -22 intents do nothing more.
                    if (!HiCarBiz.getInstance().hasInit()) {
                        initHiCarTabs(1);
                    }
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    private void createNotification() {
        // A null manager marks the first call: defaults are decoded, any old notification with
        // this id is cleared and the service is promoted to foreground; later calls just redraw
        // with the pause icon.
        if (null == updateNotificationMgr) {
            defaultBitMap = BitmapFactory.decodeResource(getResources(), Res.getMipMapID("app_icon"));
            updateNotificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            updateNotificationMgr.cancel(notificationId);
            initNotification(Utils.getApplicationName(getApplicationContext()), Res.getString("app_running"), 0);
            // updateNotification is built only on API 26 and above, so below that startForeground
            // is never called here.
            if (updateNotification != null) {
                startForeground(notificationId, updateNotification);
            }
            notificationMgr();
        } else {
            resetNotificationImageView(1);
        }
    }

    private void initNotification(String title, String text, int flag) {
        // Below API 26 nothing is built and updateNotification keeps its previous value, which is
        // null on the first call.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder builder = new Notification.Builder(this, String.valueOf(notificationId));
            // The channel is created once per service instance; later rebuilds only make a new
            // builder on the existing channel.
            if (null == channel) {
                channel = new NotificationChannel(String.valueOf(notificationId), "PlayerService", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                channel.enableLights(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setSound(null, null);
                updateNotificationMgr.createNotificationChannel(channel);
                builder.setChannelId(String.valueOf(notificationId));
            }
            builder.setContentTitle(title);
            builder.setContentText(TextUtils.isEmpty(text) ? Res.getString("player_playing") + "..." : text);
            builder.setColorized(true);
            if (this.currentBitMap != null) {
                builder.setLargeIcon(this.currentBitMap);
            }
            builder.setContentIntent(updatePendingIntent);
            // Transport buttons appear only when the manager has a channel id. Play type 0 gets a
            // single play/pause button; other types get previous, play/pause and next, and the
            // compact-view indices 0, 1, 2 refer to that order of addAction calls.
            if (!TextUtils.isEmpty(JSBCMediaPlayerManager.getInstance().getChanelId())) {
                if (JSBCMediaPlayerManager.getInstance().getPlayType() == 0) {
                    builder.addAction(1 == flag ? R.mipmap.note_btn_pause_ms : R.mipmap.note_btn_play_ms, null, startOrPauseIntent);
                    mediaStyle.setShowActionsInCompactView(0);
                } else {
                    builder.addAction(R.mipmap.note_btn_pre_white, null, preIntent); //添加上一首
                    builder.addAction(1 == flag ? R.mipmap.note_btn_pause_ms : R.mipmap.note_btn_play_ms, null, startOrPauseIntent); //播放
                    builder.addAction(R.mipmap.note_btn_next_white, null, lastIntent); // 添加下一首
                    mediaStyle.setShowActionsInCompactView(0, 1, 2);
                }
            }
            // The shared metadata builder is refreshed from the chanel fields, bitmap and player
            // duration, then passed to HiCarBiz.setPlayButtonEnable before build(), so whatever it
            // puts into the builder reaches the session.
            metaData.putString(MediaMetadata.METADATA_KEY_MEDIA_ID, HiCarBiz.getInstance().getMediaId()).putString(MediaMetadata.METADATA_KEY_TITLE, this.chanelName).putString(MediaMetadata.METADATA_KEY_ALBUM, this.chanelText).putString(MediaMetadata.METADATA_KEY_ARTIST, "").putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, this.currentBitMap).putLong(MediaMetadata.METADATA_KEY_DURATION, JSBCMediaPlayer.getInstance().getDuration());
            System.out.println("***getDuration****" + JSBCMediaPlayer.getInstance().getDuration());
            HiCarBiz.getInstance().addPlayList(false);
            HiCarBiz.getInstance().setPlayButtonEnable(metaData);
            sessionCompat.setMetadata(metaData.build());
            builder.setStyle(mediaStyle.setMediaSession(sessionCompat.getSessionToken()));
            builder.setSmallIcon(Res.getMipMapID("app_icon")).setPriority(Notification.PRIORITY_MAX);
            updateNotification = builder.build();
        }

    }

    public Intent getPendingIntent() {
        return new Intent(this.getApplicationContext(), PlayerService.class);
    }

    private void resetNotificationImageView(int flag) {
        // Any exception while rebuilding is printed and swallowed, leaving the previously posted
        // notification in place.
        try {
            initNotification(this.chanelName, this.chanelText, flag);
            notificationMgr();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getCurrentBitMap() {
        // With no logo URL the app icon is decoded synchronously and the notification redrawn at
        // once; otherwise Glide loads the URL asynchronously and the redraw happens only in
        // onResourceReady, so a failed load keeps the previous bitmap.
        if (TextUtils.isEmpty(getPlayImg())) {
            InputStream defaultInputStream = this.getResources().openRawResource(Res.getMipMapID("app_icon"));
            currentBitMap = BitmapFactory.decodeStream(defaultInputStream);
            try {
                defaultInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            resetNotificationImageView(1);
            return;
        }
        Glide.with(getApplicationContext()).asBitmap().load(getPlayImg())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bmp,
                                                Transition<? super Bitmap> transition) {
                        if (bmp != null) {
                            currentBitMap = bmp;
                        } else {
                            InputStream defaultInputStream = PlayerService.this.getResources().openRawResource(Res.getMipMapID("app_icon"));
                            currentBitMap = BitmapFactory.decodeStream(defaultInputStream);
                        }
                        resetNotificationImageView(1);
                    }
                });
    }

    public String getPlayName() {
        return this.chanelName;
    }

    /**
     * currentProgram is set only by action 1 with program data, so this must not be called before
     * that.
     */
    public String getPlayEpg() {
        return currentProgram.getTitle();
    }

    public String getPlayImg() {
        return chanelLogo;
    }

    private void notificationMgr() {
        // Nothing is posted after cancelNotification, because it clears the manager and only
        // createNotification, called from onCreate, sets it again.
        if (null != updateNotificationMgr && updateNotification != null) {
            updateNotificationMgr.notify(notificationId, updateNotification);
        }
    }

    private void cancelNotification() {
        if (null != updateNotificationMgr) {
            updateNotificationMgr.cancel(notificationId);
            updateNotificationMgr = null;
        }
    }

    @Override
    public void onDestroy() {
        // Shutdown stops the player, uploads play history and releases the manager in that order,
        // then removes both receiver registrations, stops HiCar live radio, cancels the
        // notification, releases the session and abandons focus.
        super.onDestroy();
        FloatingView.get().remove();
        JSBCMediaPlayer.getInstance().stop();
        JSBCMediaPlayerManager.getInstance().uploadPlayHistory();
        JSBCMediaPlayerManager.getInstance().release();
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
            unregisterReceiver(updateReceiver);
        }
        getApplicationContext().unregisterReceiver(this.netChangeReceiver);
        updateReceiver = null;
        HiCarBiz.getInstance().stopHicarLiveRadio();
        cancelNotification();
        sessionCompat.release();
        if (null != audiomanager) {
            audiomanager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the task away only removes the notification; the service itself is not stopped
        // here.
        super.onTaskRemoved(rootIntent);
        cancelNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; clients reach it through start
        // intents.
        return null;
    }

    BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When connectivity changes and a network is available, HiCarBiz is asked to check its
            // app config initialization.
            if (NetTools.getInstance().hasNet(context)) {//设备连上外网
                HiCarBiz.getInstance().checkAppConfigInit();
            }
        }
    };

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On each minute tick, while a live stream plays (play type 0, duration 0), the
            // notification shows the first program whose publish and play times strictly enclose
            // the SystemBiz time; a program from 10:00 to 11:00 is chosen at 10:30 but not at
            // exactly 10:00.
            if (Intent.ACTION_TIME_TICK.equals(action)) {
                if (JSBCMediaPlayer.getInstance().isPlaying() && JSBCMediaPlayerManager.getInstance().getPlayType() == 0 && JSBCMediaPlayer.getInstance().getDuration() == 0) {
                    long nowMillis = SystemBiz.currentTimeMillis();
                    for (PlayerBean epg : JSBCMediaPlayerManager.getInstance().getPrograms()) {
                        if (epg.getPublishTime() < nowMillis && epg.getPlayTime() > nowMillis) {
                            chanelName = epg.getTitle();
                            chanelText = epg.getSummary();
                            resetNotificationImageView(1);
                            break;
                        }
                    }
                }
            } else {
                // Any other action, here UPDATE_CHANNEL_ACTION from the local registration, pauses
                // the player.
                JSBCMediaPlayerManager.getInstance().pause();
            }
        }
    };
}
