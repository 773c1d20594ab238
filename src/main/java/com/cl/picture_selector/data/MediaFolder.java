/*
 * Groups files under one folder id and name with a cover path. MediaHandler builds one of these
 * per folder id, plus the all-media folder with id -1.
 */
package com.cl.picture_selector.data;

import java.util.ArrayList;

/**
 * 媒体文件夹: the files of one folder, the first of them as its cover.
 */
public class MediaFolder {

    private int folderId;
    private String folderName;
    private String folderCover;
    /**
     * No setter exists here, so it keeps its default of false.
     */
    private boolean isCheck;
    private ArrayList<MediaFile> mediaFileList;

    public MediaFolder(int folderId, String folderName, String folderCover, ArrayList<MediaFile> mediaFileList) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaFileList = mediaFileList;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Returns the stored list itself, so MediaHandler adds files straight into it. For the
     * all-media folder, this is the caller's scanned list.
     */
    public ArrayList<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
