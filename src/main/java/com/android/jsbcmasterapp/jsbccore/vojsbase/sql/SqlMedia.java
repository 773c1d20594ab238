/*
 * Single audio episode row stored through LitePal, also used for downloads: it points to its album
 * through AlbumGlobalID and keeps the local file path, the download state and the package size
 * alongside the episode data.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import org.litepal.crud.LitePalSupport;

/**
 * 单集音频+我的下载
 */
public class SqlMedia extends LitePalSupport{
    public String GlobalID;
    public String AlbumGlobalID;
    public long CreateAt;
    public int Duration;
    public String Title, LatestProgramTitle;
    public long OrderIndex;
    /**
     * 本地文件地址
     */
    public String LocalFilePath;
    /**
     * 下载状态
     */
    public int downloadState;
    /**
     * 下载包的大小
     */
    public long Size;

    /**
     * 收费类型
     */
    public int chargeType;
    public String albumName;
    public String albumCover;
    public String Photo;

    public String Href4audio;
}
