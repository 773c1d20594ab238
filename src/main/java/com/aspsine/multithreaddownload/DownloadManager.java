package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aspsine.multithreaddownload.model.MediaInfo;
import com.aspsine.multithreaddownload.model.PriorityTask;
import com.aspsine.multithreaddownload.util.L;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The downloads of the app, each under a tag (the callers use the address). At most
 * MAX_DOWNLOADS run at once; the others wait, the smallest priority first. Callbacks come on the
 * main thread. What was downloaded is kept in a database, so a download asked again goes on from
 * where it stopped.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final int MAX_DOWNLOADS = 2;

    private static DownloadManager sDownloadManager;

    private final Map<String, Downloader> mDownloaderMap = new LinkedHashMap<>();
    private Context mContext;
    private DownloadDB mDB;
    private ThreadPoolExecutor mExecutor;
    private ExecutorService mPartExecutor;
    private Handler mHandler;

    public static synchronized DownloadManager getInstance() {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    private DownloadManager() {
    }

    /**
     * Sets the manager up on first use (later calls do nothing).
     */
    public synchronized void checkConfig(Context context) {
        if (mDB != null) {
            return;
        }
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mDB = new DownloadDB(mContext);
        mExecutor = new ThreadPoolExecutor(MAX_DOWNLOADS, MAX_DOWNLOADS, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(11, new Comparator<Runnable>() {
                    @Override
                    public int compare(Runnable a, Runnable b) {
                        return Long.compare(((PriorityTask) a).getPriority(), ((PriorityTask) b).getPriority());
                    }
                }));
        mPartExecutor = Executors.newCachedThreadPool();
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void checkInit() {
        if (mDB == null) {
            throw new IllegalStateException("DownloadManager: call checkConfig(Context) first");
        }
    }

    private void runIfQueued(Downloader downloader) {
        if (mExecutor.remove(downloader)) {
            mPartExecutor.execute(downloader);
        }
    }

    /**
     * Starts (or resumes) the download under tag; a download already running under it is left as
     * it is.
     */
    public synchronized void download(DownloadRequest request, String tag, CallBack callBack) {
        checkInit();
        if (mDownloaderMap.containsKey(tag)) {
            L.i(TAG, "already downloading: " + tag);
            return;
        }
        Downloader downloader = new Downloader(mContext, request, tag, callBack, mDB, mPartExecutor, mHandler,
                new Downloader.OnFinishListener() {
                    @Override
                    public void onFinished(String finishedTag, Downloader finished) {
                        synchronized (DownloadManager.this) {
                            if (mDownloaderMap.get(finishedTag) == finished) {
                                mDownloaderMap.remove(finishedTag);
                            }
                        }
                    }
                });
        mDownloaderMap.put(tag, downloader);
        mExecutor.execute(downloader);
    }

    public synchronized void pause(String tag) {
        Downloader downloader = mDownloaderMap.get(tag);
        if (downloader != null) {
            downloader.pause();
            runIfQueued(downloader);
        }
    }

    /**
     * A running download stops and its file and records go; one that is not running loses its
     * unfinished file and records.
     */
    public synchronized void cancel(String tag) {
        stopAndRemove(tag, true);
    }

    public synchronized void cancel(List<String> tags) {
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            cancel(tag);
        }
    }

    public synchronized void pauseAll() {
        for (Downloader downloader : mDownloaderMap.values()) {
            downloader.pause();
            runIfQueued(downloader);
        }
    }

    public synchronized void cancelAll() {
        for (String tag : new ArrayList<>(mDownloaderMap.keySet())) {
            cancel(tag);
        }
    }

    /**
     * The state of the download under tag: the running one's, else the stored one; null if there
     * is none.
     */
    public synchronized DownloadInfo getDownloadInfo(String tag) {
        Downloader downloader = mDownloaderMap.get(tag);
        if (downloader != null) {
            return downloader.getInfo();
        }
        return mDB == null ? null : mDB.getInfo(tag);
    }

    /**
     * Stops the download under tag and removes its file and records, finished or not.
     */
    public synchronized void delete(String tag) {
        stopAndRemove(tag, false);
    }

    private void stopAndRemove(String tag, boolean keepFinished) {
        Downloader downloader = mDownloaderMap.get(tag);
        if (downloader != null) {
            // the download removes its file and records as it stops
            downloader.cancel();
            runIfQueued(downloader);
            return;
        }
        if (mDB == null) {
            return;
        }
        DownloadInfo info = mDB.getInfo(tag);
        if (info == null || keepFinished && info.getStatus() == MediaInfo.STATUS_COMPLETE) {
            return;
        }
        mDB.delete(tag);
        if (info.getDir() != null && info.getName() != null) {
            info.getFile().delete();
        }
    }

    public synchronized void delete(List<String> tags) {
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            delete(tag);
        }
    }

    /**
     * Downloads running or waiting for a slot.
     */
    public synchronized int aliveCount() {
        return mDownloaderMap.size();
    }
}
