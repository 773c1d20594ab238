/*
 * A plain mutable holder of one download's state. It is filled by DownloadDB.getInfo or by the
 * setters, and it has no locking of its own. The file path and percent done are computed from its
 * fields on each call.
 */
package com.aspsine.multithreaddownload;

import com.aspsine.multithreaddownload.model.MediaInfo;

import java.io.File;

/**
 * The state of one download: where its file goes, its length, the bytes done, and its status
 * (the MediaInfo.STATUS_* values).
 */
public class DownloadInfo {

    private String name;
    private String uri;
    private File dir;
    private long length;
    private long finished;
    private boolean acceptRanges;
    /**
     * A new download starts as not downloaded until setStatus changes it.
     */
    private int status = MediaInfo.STATUS_NOT_DOWNLOAD;

    public DownloadInfo() {
    }

    public DownloadInfo(String name, String uri, File dir) {
        this.name = name;
        this.uri = uri;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public File getDir() {
        return dir;
    }

    public void setDir(File dir) {
        this.dir = dir;
    }

    public String getDirPath() {
        // Null when no directory is set; DownloadDB stores it in this form.
        return dir == null ? null : dir.getAbsolutePath();
    }

    public File getFile() {
        // A new File each call; with a null dir, java.io.File treats the name as a path on its
        // own.
        return new File(dir, name);
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    /**
     * Percent done, 0 while the length is unknown.
     */
    public int getProgress() {
        // Integer percent, rounded down: finished 512 of length 2048 gives 25, and a length of 0
        // or less gives 0.
        return length <= 0 ? 0 : (int) (finished * 100 / length);
    }

    public boolean isAcceptRanges() {
        return acceptRanges;
    }

    public void setAcceptRanges(boolean acceptRanges) {
        this.acceptRanges = acceptRanges;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
