/*
 * Fronts the download subsystem. Most calls build an explicit Intent for DownloadService, set an
 * action string and, where needed, an "extra_media_info" extra, then start the service so the
 * service does the work. Progress comes back as local broadcasts on the download_broad_cast
 * action. Callers subscribe to these through the register/unregister pair and must unregister with
 * the same receiver instance they registered. Queries, deletes and the live count skip the service
 * and call the DownloadManager singleton directly.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aspsine.multithreaddownload.DownloadInfo;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.model.MediaInfo;

import java.util.ArrayList;

public class MediaDownLoadBiz {

    /**
     * Holder class: the JVM builds the instance the first time getInstance touches this class,
     * which gives a lazy singleton without explicit locking.
     */
    private static final class MediaDownLoadBizInstance {
        private static final MediaDownLoadBiz instance = new MediaDownLoadBiz();
    }

    public static MediaDownLoadBiz getInstance() {
        return MediaDownLoadBizInstance.instance;
    }

    /**
     * The filter matches only the download broadcast action. Delivery goes through
     * LocalBroadcastManager, so only broadcasts sent through that manager inside this process
     * arrive.
     */
    public void registerDownloadReceiver(Context context, BroadcastReceiver receiver) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.microradio:action_download_broad_cast");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * A null receiver is ignored, so teardown code can call this without checking whether it ever
     * registered.
     */
    public void unRegisterDownloadReceiver(Context context, BroadcastReceiver receiver) {
        if (null != receiver)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * One MediaInfo goes under "extra_media_info"; the batch, cancel and pause calls reuse this
     * key with other value types, so the action string is what tells the service how to read it.
     */
    public void download(Context context, MediaInfo mediaInfo) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_download");
        intent.putExtra("extra_media_info", mediaInfo);
        startService(context, intent);
    }

    /**
     * Same extra key as the single-item call, but the value is the whole list and the action ends
     * in _bat.
     */
    public void download(Context context, ArrayList<MediaInfo> mediaInfos) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_download_bat");
        intent.putExtra("extra_media_info", mediaInfos);
        startService(context, intent);
    }

    /**
     * Here the shared extra carries a url String instead of a MediaInfo.
     */
    public void cancel(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_cancel");
        intent.putExtra("extra_media_info", url);
        startService(context, intent);
    }

    public void cancel(Context context, ArrayList<String> urls) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_cancel_bat");
        intent.putExtra("extra_media_info", urls);
        startService(context, intent);
    }

    /**
     * No extra is attached; the action alone selects the operation, as in pauseAll.
     */
    public void cancelAll(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_cancel_all");
        startService(context, intent);
    }

    public void pause(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_pause");
        intent.putExtra("extra_media_info", url);
        startService(context, intent);
    }

    public void pauseAll(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.android.microradio:action_pause_all");
        startService(context, intent);
    }

    /**
     * Every command funnels through here, so each call may start DownloadService if it is not
     * running.
     */
    private void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * Stops DownloadService outright; any later download, cancel or pause call starts it again
     * through startService.
     */
    public void destory(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }

    /**
     * Builds a fresh MediaInfo snapshot from DownloadManager's record for the url, copying dir,
     * name, progress, finished, length and status. Returns null when the manager has no record for
     * that url, so callers must check for null.
     */
    public MediaInfo queryMediaInfo(String url, String mGlobalId) {
        MediaInfo mMediaInfo = null;
        RadioSqlManager.getInstance().getDownLoadState(mGlobalId);
        DownloadInfo mDownloadInfo = DownloadManager.getInstance().getDownloadInfo(url);
        if (null != mDownloadInfo) {
            mMediaInfo = new MediaInfo();
            mMediaInfo.setUrl(url);
            mMediaInfo.setDownloadDir(mDownloadInfo.getDirPath());
            mMediaInfo.setName(mDownloadInfo.getName());
            mMediaInfo.setProgress(mDownloadInfo.getProgress());
            mMediaInfo.setFinished(mDownloadInfo.getFinished());
            mMediaInfo.setLength(mDownloadInfo.getLength());
            mMediaInfo.setStatus(mDownloadInfo.getStatus());
        }
        return mMediaInfo;
    }

    /**
     * Deletion is not routed through DownloadService; it calls DownloadManager directly, as does
     * the list overload below.
     */
    public void delete(String url) {
        DownloadManager.getInstance().delete(url);
    }

    public void delete(ArrayList<String> urls) {
        DownloadManager.getInstance().delete(urls);
    }

    public int aliveCount() {
        return DownloadManager.getInstance().aliveCount();
    }
}
