/*
 * Serializable description of one download: source URL, target directory and file name, total and
 * finished byte counts, progress, a status code from the STATUS_ constants, and a scheduling
 * priority. Several getters fill in missing values on first read and store them: the id from the
 * URL's hash, the name from the URL path and the priority from the current time. The directory
 * falls back to external storage and is created when absent. The status code also selects the text
 * for a status label and for an action button.
 */
package com.aspsine.multithreaddownload.model;

import android.os.Environment;

import com.aspsine.multithreaddownload.util.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

public class MediaInfo implements Serializable {
    /**
     * 未下载
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    /**
     * 连接中
     */
    public static final int STATUS_CONNECTING = 1;
    /**
     * 连接失败
     */
    public static final int STATUS_CONNECT_ERROR = 2;
    /**
     * 下载中
     */
    public static final int STATUS_DOWNLOADING = 3;
    /**
     * 下载暂停
     */
    public static final int STATUS_PAUSED = 4;
    /***
     * 下载失败
     */
    public static final int STATUS_DOWNLOAD_ERROR = 5;
    /**
     * 完成
     */
    public static final int STATUS_COMPLETE = 6;
    /**
     * 应用已经安装
     */
    public static final int STATUS_INSTALLED = 7;
    /**
     * 等待
     */
    public static final int STATUS_WAITTING = 8;

    private String id;
    private String downloadDir;
    private String name;
    private String url;
    private String image;
    private long length;//file total lenghth
    private long finished;//已完成
    private int progress;
    /**
     * One of the STATUS_ codes; a new object starts at 0, which is STATUS_NOT_DOWNLOAD.
     */
    private int status;

    private String packageName;
    private int postion;

    /**
     * 0 means unset; see getPriority.
     */
    private long priority;

    public long getPriority() {
        // The first read stores the current time, so later reads return that same value; setting
        // the priority to 0 makes the next read take a new time.
        if(0 == priority){
            priority = System.currentTimeMillis();
        }
        return priority;
    }

    public MediaInfo setPriority(long priority) {
        this.priority = priority;
        return this;
    }

    public MediaInfo() {
    }

    public MediaInfo(String url) {
        this.url = url;
    }

    public MediaInfo(String downloadDir, String url) {
        this.downloadDir = downloadDir;
        this.url = url;
    }

    public MediaInfo(String downloadDir, String name, String url, String id) {
        this.downloadDir = downloadDir;
        this.name = name;
        this.url = url;
        this.id = id;
    }

    public String getName() {
        // Only URLs containing '/' are parsed; URI.create throws IllegalArgumentException for a
        // malformed URL.
        if (null != url && -1 != url.lastIndexOf("/")) {
            URI uri = URI.create(url);
            String path = uri.getPath();
            if (null == name) {
                // With no name, the last path segment is used; because getPath excludes the query,
                // .../files/movie.mp4?x=1 gives movie.mp4.
                name = path.substring(path.lastIndexOf("/") + 1);
            } else {
                // A name without a dot borrows the path's extension: the name movie with the path
                // /files/a.mp4 becomes movie.mp4, which now has a dot, so the extension is added
                // only once.
                if (-1 == name.lastIndexOf(".") && -1 != path.lastIndexOf(".")) {
                    name += path.substring(path.lastIndexOf("."));
                }
            }
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getId() {
        // The id is cached after the first derivation, so one URL always maps to the same id; it
        // stays null when both id and url are null.
        if (null == id && null != url) {
            id = String.valueOf(url.hashCode());
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public File getDownloadDirFile() {
        File dir;
        if (null == downloadDir) {
            dir = new File(Environment.getExternalStorageDirectory(), "Download");
        } else {
            dir = new File(downloadDir);
        }
        // This check runs on every call, so the directory is created even when a caller only reads
        // a path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getLocalFilePath() {
        // Both path getters go through getName, so they may set the cached name as a side effect.
        return new StringBuilder().append(getDownloadDirFile().toString()).append("/").
                append(getName()).toString();
    }

    public File getLocalFile() {
        return new File(getDownloadDirFile(), getName());
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public long getLength() {
        return length;
    }

    public String getLengthValue() {
        return FileUtils.getDownloadPerSize(length);
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        // A completed item reports its full length, whatever finished holds.
        if (STATUS_COMPLETE == status) {
            return length;
        }
        return finished;
    }

    public String getFinishedValue(){
        return FileUtils.getDownloadPerSize(finished);
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        // Codes without a case, including STATUS_NOT_DOWNLOAD and STATUS_INSTALLED, keep this
        // default.
        String text = "未下载";
        switch (status) {
            case STATUS_COMPLETE:
                text = "完成";
                break;
            case STATUS_CONNECT_ERROR:
                text = "连接失败";
                break;
            case STATUS_DOWNLOADING:
                text = "下载中";
                break;
            case STATUS_CONNECTING:
                text = "正在连接";
                break;
            case STATUS_DOWNLOAD_ERROR:
                text = "下载失败";
                break;
            case STATUS_PAUSED:
                text = "暂停";
                break;
            case STATUS_WAITTING:
                text = "等待中";
                break;
        }
        return text;
    }

    public String getButtonText() {
        // STATUS_NOT_DOWNLOAD, STATUS_COMPLETE and unknown codes keep this default.
        String text = "待下载";
        switch (status) {
            case STATUS_CONNECT_ERROR:
                text = "下载失败";
                break;
            case STATUS_DOWNLOADING:
                text = "下载中";
                break;
            case STATUS_CONNECTING:
                text = "待下载";
                break;
            case STATUS_DOWNLOAD_ERROR:
                text = "下载失败";
                break;
            case STATUS_PAUSED:
                // A pause counts as started only when both counts are positive: length 1000 with
                // finished 0 still shows the not-yet-downloaded label.
                if(length > 0 && finished > 0){
                    text = "已暂停";
                }else{
                    text = "待下载";
                }
                break;
            case STATUS_INSTALLED:
                text = "UnInstall";
                break;
            case STATUS_WAITTING:
                text = "待下载";
                break;
        }
        return text;
    }
}
