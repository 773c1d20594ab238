/*
 * Holds one scanned media file: its path, MIME type, folder id and name, duration and a date
 * value. A scanner fills it through the setters, and the grouping code reads the path and folder
 * back. Being Serializable, it can be written with Java serialization.
 */
package com.cl.picture_selector.data;

import java.io.Serializable;

/**
 * 媒体文件: one row of Android's MediaStore.
 */
public class MediaFile implements Serializable {

    private String path;
    private String mime;
    /**
     * Boxed so it can be null. The grouping code skips a file whose folderId is null, and that
     * file then appears only in the all-media folder.
     */
    private Integer folderId;
    private String folderName;
    /**
     * AudioScanner fills this from the MediaStore DURATION column, and uses 0 when that column is
     * missing.
     */
    private long duration;
    /**
     * Filled from DATE_MODIFIED, or 0 when the column is missing.
     */
    private long dateToken;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }
}
