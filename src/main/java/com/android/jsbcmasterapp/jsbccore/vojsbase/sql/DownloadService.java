/*
 * Started service that takes download commands as intent actions and runs them through the
 * multithreaddownload DownloadManager, keyed by media URL. Each download gets a DownloadCallBack.
 * The callback updates its MediaInfo, persists it through RadioSqlManager, and sends an
 * ACTION_DOWNLOAD_BROAD_CAST local broadcast with the position and the MediaInfo. The service
 * stops itself when a download completes and the database query for downloading media comes back
 * empty. It pauses all downloads when destroyed or when its task is removed.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsbase.bean.RadioModel;
import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.model.MediaInfo;
import com.aspsine.multithreaddownload.util.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Service for Download Requests.
 *
 */
public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    private static final String PKGNAME = "com.android.microradio";
    public static final String EXTRA_MEDIA_URL = "extra_media_url";
    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_POSITION = "extra_position";
    /**
     * One key carries four payload types, chosen by action: a MediaInfo for ACTION_DOWNLOAD, an
     * ArrayList of MediaInfo for ACTION_DOWNLOAD_BAT, a URL string for ACTION_PAUSE and
     * ACTION_CANCEL, and an ArrayList of URL strings for ACTION_CANCEL_BAT.
     */
    public static final String EXTRA_MEDIA_INFO = "extra_media_info";
    /**
     * Each action is PKGNAME plus a suffix. Senders must use these constants exactly, because
     * onStartCommand matches them with a string switch.
     */
    public static final String ACTION_DOWNLOAD = PKGNAME + ":action_download";
    public static final String ACTION_DOWNLOAD_BAT = PKGNAME + ":action_download_bat";
    public static final String ACTION_PAUSE =  PKGNAME + ":action_pause";
    public static final String ACTION_CANCEL =  PKGNAME + ":action_cancel";
    public static final String ACTION_PAUSE_ALL =  PKGNAME + ":action_pause_all";
    public static final String ACTION_CANCEL_ALL =  PKGNAME + ":action_cancel_all";
    public static final String ACTION_CANCEL_BAT =  PKGNAME + ":action_cancel_bat";

    /**
     * Every status broadcast goes only through LocalBroadcastManager, so receivers must register
     * there.
     */
    public static final String ACTION_DOWNLOAD_BROAD_CAST =  PKGNAME + ":action_download_broad_cast";

    /**
     * Set in onCreate, which the system runs before onStartCommand, so the command handlers use it
     * without a null check.
     */
    private DownloadManager mDownloadManager;
    private final int notificationId = 10111;
    private NotificationManager updateNotificationMgr;
    private Notification updateNotification;

    public DownloadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            DownloadManager.getInstance().checkConfig(getApplicationContext());

            String action = intent.getAction();
            // Only ACTION_DOWNLOAD reads the position, and it defaults to 0 when absent.
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            // The intent must carry an action, because a switch on a null String throws
            // NullPointerException. An unknown action matches no case and does nothing.
            switch (action){
                case ACTION_DOWNLOAD:{
                    MediaInfo mediaInfo = (MediaInfo) intent.getSerializableExtra(EXTRA_MEDIA_INFO);
                    download(position, mediaInfo);
                }
                break;
                case ACTION_DOWNLOAD_BAT:{
                    ArrayList<MediaInfo> mediaInfos = (ArrayList<MediaInfo>) intent.getSerializableExtra(EXTRA_MEDIA_INFO);
                    downloadBat(mediaInfos);
                }
                break;
                case ACTION_PAUSE:
                case ACTION_CANCEL:{
                    String url = intent.getStringExtra(EXTRA_MEDIA_INFO);
                    if(action.equals(ACTION_PAUSE)){
                        pause(url);
                    }else{
                        cancel(url);
                    }
                }
                break;
                case ACTION_CANCEL_BAT:{
                    ArrayList<String> urls = (ArrayList<String>) intent.getSerializableExtra(EXTRA_MEDIA_INFO);
                    cancel(urls);
                }
                break;
                case ACTION_PAUSE_ALL:{
                    pauseAll();
                }
                break;
                case ACTION_CANCEL_ALL:{
                    cancelAll();
                }
                break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null mediaInfo throws NullPointerException. The URL is the key that later pause and cancel
     * calls use. The callback is built before the call, and building it already broadcasts status
     * 8 for this item.
     */
    private void download(int position, MediaInfo mediaInfo){
        DownloadRequest request = new DownloadRequest.Builder()
                .setPriority(mediaInfo.getPriority())
                .setName(mediaInfo.getName())
                .setUri(mediaInfo.getUrl())
                .setFolder(mediaInfo.getDownloadDirFile())
                .build();
        mDownloadManager.download(request, mediaInfo.getUrl(), new DownloadCallBack(position, mediaInfo, null, getApplicationContext()));
    }

    /**
     * A null or empty list is ignored. Each item's position is its index in this batch, starting
     * at 0, not a position sent by the caller.
     */
    private void downloadBat(ArrayList<MediaInfo> mediaInfos){
        if(mediaInfos != null && !mediaInfos.isEmpty()){
            int size = mediaInfos.size();
            for(int i = 0; i < size; i++){
                MediaInfo mediaInfo = mediaInfos.get(i);
                download(i, mediaInfo);
            }
        }
    }

    private void pause(String url){
        mDownloadManager.pause(url);
    }

    private void cancel(String url){
        mDownloadManager.cancel(url);
    }

    private void cancel(ArrayList<String> urls){
        mDownloadManager.cancel(urls);
    }

    private void pauseAll(){
        mDownloadManager.pauseAll();
    }

    private void cancelAll(){
        mDownloadManager.cancelAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDownloadManager = DownloadManager.getInstance();
    }

    private void createNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateNotificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            updateNotificationMgr.cancel(notificationId);
            Notification.Builder builder;
            builder = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notificationId), TAG, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(true);
                notificationChannel.setSound(null, null);//静音
                updateNotificationMgr.createNotificationChannel(notificationChannel);
                builder.setChannelId(String.valueOf(notificationId));
            }
            builder.setContentTitle("大蓝鲸·正在下载节目");
            Notification notification = builder
                    .setSmallIcon(Res.getMipMapID("app_icon"))
                    .build();
            updateNotification = notification;
            updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            startForeground(notificationId, updateNotification);
        }
    }

    /**
     * Removing the app's task pauses every download instead of cancelling it, then clears any
     * notification.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (null != mDownloadManager) {
            mDownloadManager.pauseAll();
        }
        cancelNotification();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Does the same cleanup as onTaskRemoved. If both run, the second pass finds
        // updateNotificationMgr already null.
        super.onDestroy();
        if (null != mDownloadManager) {
            mDownloadManager.pauseAll();
        }
        cancelNotification();
    }

    /**
     * Acts only when createNotification has stored a NotificationManager. Clearing the field makes
     * later calls do nothing.
     */
    private void cancelNotification() {
        if (null != updateNotificationMgr) {
            updateNotificationMgr.cancel(notificationId);
            updateNotificationMgr = null;
        }
    }

    /**
     * One instance per download, holding that download's MediaInfo and updating it in place, so
     * every broadcast carries the same object with the latest values. Status values set here: 8 on
     * creation, 1 in onConnecting, 3 in onProgress, 6 in onCompleted, 4 in onDownloadPaused and 0
     * in onDownloadCanceled.
     */
    public class DownloadCallBack implements CallBack {
        private final MediaInfo mediaInfo;
        private final NotificationManagerCompat mNotificationManager;
        private final LocalBroadcastManager mLocalBroadcastManager;
        private long mLastTime;
        private final int mPosition;

        public DownloadCallBack(int position, MediaInfo mediaInfo, NotificationManagerCompat manager, Context context) {
            this.mPosition = position;
            this.mediaInfo = mediaInfo;
            // download passes null here, so this field is null for every callback this service
            // creates.
            this.mNotificationManager = manager;
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            // waiting for download
            mediaInfo.setStatus(8);
            sendBroadCast(mediaInfo);
        }

        @Override
        public void onStarted() {
            L.i(TAG, "onStart()");
            updateNotification();
        }

        @Override
        public void onConnecting() {
            L.i(TAG, "onConnecting()");
            updateNotification();
            RadioSqlManager.getInstance().setStatus(mediaInfo.getId(), 1);
            RadioSqlManager.getInstance().setLocalFilePath(mediaInfo.getId(), mediaInfo.getLocalFilePath());
            mediaInfo.setStatus(1);
            sendBroadCast(mediaInfo);
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            L.i(TAG, "onConnected()");
            updateNotification();
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            // The first call only starts the clock. Example: calls at 0, 800 and 1600 ms set
            // mLastTime to 0, skip at 800, and broadcast at 1600 because 1600 - 0 exceeds 1500.
            // The next broadcast then needs a call after 3100 ms.
            if (mLastTime == 0) {
                mLastTime = System.currentTimeMillis();
            }
            // These fields change on every call, even skipped ones, so the next broadcast carries
            // the latest progress. No database write happens during progress.
            mediaInfo.setStatus(3);
            mediaInfo.setProgress(progress);
            mediaInfo.setFinished(finished);
            mediaInfo.setLength(total);
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastTime > 1500) {
                L.i(TAG, "onProgress()");
                updateNotification();
                sendBroadCast(mediaInfo);
                mLastTime = currentTime;
            }
        }

        @Override
        public void onCompleted() {
            L.i(TAG, "onCompleted()");
            // Writes by URL, while the other callbacks write by id. The length is whatever the
            // last onProgress call stored, or the MediaInfo's earlier value if none came.
            RadioSqlManager.getInstance().saveDownLoadInfo(mediaInfo.getUrl(), 6, mediaInfo.getLocalFilePath(), mediaInfo.getLength());
            RadioSqlManager.getInstance().setMediaCount(mediaInfo.getUrl());
            updateNotification();
            mediaInfo.setStatus(6);
            mediaInfo.setProgress(100);
            sendBroadCast(mediaInfo);
            // Runs after this item is saved with status 6. When the query returns null or an empty
            // list, the outer service cancels its notification and stops.
            List<RadioModel> radioModelList = RadioSqlManager.getInstance().getDownLoadingMedia();
            if(radioModelList == null || radioModelList.isEmpty()){
                cancelNotification();
                stopSelf();
            }
        }

        @Override
        public void onDownloadPaused() {
            L.i(TAG, "onDownloadPaused()");
            updateNotification();
            RadioSqlManager.getInstance().setStatus(mediaInfo.getId(), 4);
            RadioSqlManager.getInstance().setLocalFilePath(mediaInfo.getId(), mediaInfo.getLocalFilePath());
            mediaInfo.setStatus(4);
            sendBroadCast(mediaInfo);
        }

        @Override
        public void onDownloadCanceled() {
            L.i(TAG, "onDownloadCanceled()");
            updateNotification();
            // Resets both status and progress to 0. Unlike pause, the local file path is not
            // written.
            RadioSqlManager.getInstance().setStatus(mediaInfo.getId(), 0);
            mediaInfo.setStatus(0);
            mediaInfo.setProgress(0);
            sendBroadCast(mediaInfo);
        }

        @Override
        public void onFailed(DownloadException e) {

        }

        private void updateNotification(){
        }

        private void sendBroadCast(MediaInfo mediaInfo){
            Intent intent = new Intent();
            intent.setAction(ACTION_DOWNLOAD_BROAD_CAST);
            intent.putExtra(EXTRA_POSITION, mPosition);
            intent.putExtra(EXTRA_MEDIA_INFO, mediaInfo);
            mLocalBroadcastManager.sendBroadcast(intent);
        }

    }
}
