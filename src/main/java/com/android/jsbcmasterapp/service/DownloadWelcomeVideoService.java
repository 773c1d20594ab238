/*
 * Downloads the video shown on the launch screen with the system DownloadManager and tracks it in
 * saved preferences. Each start compares the given url with the saved video_url. Only a new url
 * removes the previous download and its file and enqueues a fresh one, whose id is saved as
 * video_download_id. A handler then polls that id once a second. On success it saves the file's
 * local URI and length in seconds and stops; on failure it removes the entry and clears video_url
 * so a later start tries again.
 */
package com.android.jsbcmasterapp.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.utils.JsonUtils;
import com.android.jsbcmasterapp.utils.Utils;

import java.io.File;

/**
 * 启动页视频下载
 */
public class DownloadWelcomeVideoService extends Service {
    /**
     * System download service, fetched in onCreate before any start command uses it.
     */
    private DownloadManager dowanloadmanager = null;
    /**
     * Scheme prefix added to the destination path, and removed again when deleting the finished
     * file.
     */
    private final static String FILE_PREFIX = "file://";

    /**
     * Message 100 polls the download status once a second. It reschedules itself until the
     * download succeeds or fails, or no id is stored, and the service stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                queryDownloadStatus();
                handler.sendEmptyMessageDelayed(100, 1000);
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate() {
        initDownloadManager(getApplicationContext());
        super.onCreate();
    }

    public void initDownloadManager(Context context) {
        dowanloadmanager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        download(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so the handler stops once the service is gone.
        handler.removeMessages(100);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void download(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String oldUrl = Utils.obtainData(getApplicationContext(), "video_url", "");
            // The same url as last time queues nothing; polling still runs to check the saved id.
            if (!url.equals(oldUrl)) {
                // A saved id means an earlier download exists. It and its file are removed before
                // the new one is queued, so only one video is kept.
                if (!TextUtils.isEmpty(Utils.obtainData(getApplicationContext(), "video_download_id", ""))) {
                    removeFileById(Long.parseLong(Utils.obtainData(getApplicationContext(), "video_download_id", "0")));
                    downFile(url);
                } else {
                    downFile(url);
                }
            }
            // Polling starts a second after each start command, whether or not a new download was
            // queued.
            handler.sendEmptyMessageDelayed(100, 1000);
            // Saved after queuing, so the next start with this url queues nothing new.
            Utils.saveData(getApplicationContext(), "video_url", url);
        }
    }

    private void downFile(String vidoeFileUrl) {
        try {
            Uri fileUrl = Uri.parse(vidoeFileUrl);
            // Files go in the app's own external downloads folder under jstvmaster/videos.
            String filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/jstvmaster/videos";
            DownloadManager.Request request = new DownloadManager.Request(fileUrl);
            /**设置通知栏不可见*/
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            /**设置通知栏描述*/
            request.setDescription(getString(R.string.app_name));
            /**设置下载类型*/
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            /**设置是否允许漫游网络*/
            request.setAllowedOverRoaming(false);
            /**设置下载位置*/
            String destination = filePath + "/" + vidoeFileUrl.substring(vidoeFileUrl.lastIndexOf("/") + 1);
            Uri uri = Uri.parse(FILE_PREFIX + destination);
            request.setDestinationUri(uri);
            long downId = dowanloadmanager.enqueue(request);
            // The id is stored as text; polling and later removal read it back from here.
            Utils.saveData(getApplicationContext(), "video_download_id", downId + "");
        } catch (Exception e) {
            // A failure to queue is only logged, and no new id is saved.
            e.printStackTrace();
        }
    }

    /**
     * 通过id删除下载好的文件
     *
     * @param id 下载任务id
     */
    public void removeFileById(long id) {
        if (dowanloadmanager != null) {
            // Always removes the download entry and clears the stored id. When a finished download
            // recorded its path, it also clears the file and the stored path and duration.
            if (!TextUtils.isEmpty(Utils.obtainData(getApplicationContext(), "filePath", ""))) {
                //可以删除缓存文件
                String filePath = Utils.obtainData(getApplicationContext(), "filePath", "");
                if (JsonUtils.checkStringIsNull(filePath) && filePath.startsWith(FILE_PREFIX)) {//转为本地path
                    filePath = filePath.substring(FILE_PREFIX.length());
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                Utils.saveData(getApplicationContext(), "filePath", "");
                Utils.saveIntData(getApplicationContext(), "videoduration", 0);
            }
            dowanloadmanager.remove(id);
            Utils.saveData(getApplicationContext(), "video_download_id", "");
        }
    }

    /**
     * 查看下载状态
     */
    private void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        String downloadId = Utils.obtainData(getApplicationContext(), "video_download_id", "0");
        // An empty saved id means nothing is being tracked, so polling ends and the service stops.
        if (TextUtils.isEmpty(downloadId)) {
            handler.removeMessages(100);
            stopSelf();
            return;
        }
        query.setFilterById(Long.parseLong(downloadId), 0L);//筛选下载任务，传入任务ID，可变参数
        Cursor c = dowanloadmanager.query(query);
        // With no row for the id nothing changes; the cursor is closed and the next poll tries
        // again.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused and pending fall through to running, so all three log and keep polling.
                case DownloadManager.STATUS_PAUSED:
                    Log.v("down", "STATUS_PAUSED");
                case DownloadManager.STATUS_PENDING:
                    Log.v("down", "STATUS_PENDING");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    Log.v("down", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.v("down", "下载完成");
                    String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    Utils.saveData(getApplicationContext(), "filePath", filePath);
                    //本地时长
                    int localDuration = getLocalVideoDuration(filePath);
                    // getLocalVideoDuration returns 0 when the file cannot be read, so a 0
                    // duration can follow a successful download.
                    Utils.saveIntData(getApplicationContext(), "videoduration", localDuration);
                    handler.removeMessages(100);
                    stopSelf();
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除下载任务
                    Log.v("down", "STATUS_FAILED");
                    // Removes the failed entry from the download manager.
                    dowanloadmanager.remove(Long.parseLong(Utils.obtainData(getApplicationContext(), "video_download_id", "0")));
                    // Clearing video_url makes the next start treat the same url as new and
                    // download it again.
                    Utils.saveData(getApplicationContext(), "video_url", "");
                    handler.removeMessages(100);
                    stopSelf();
                    break;
            }
        }
        c.close();
    }

    /**
     * 获取本地视频时长
     *
     * @param videoUrl 本地视频地址
     * @return 时长（秒），失败时为0
     */
    public int getLocalVideoDuration(String videoUrl) {
        int duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoUrl);
            // The metadata holds milliseconds, and integer division truncates, so 12500 ms becomes
            // 12 s. A missing or non-numeric value throws and leaves 0.
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path, including after a failed setDataSource.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

}
