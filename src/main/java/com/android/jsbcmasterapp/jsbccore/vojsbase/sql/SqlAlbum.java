/*
 * Album row stored through LitePal: extending LitePalSupport lets LitePal keep each public field
 * as a column of its own table.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import org.litepal.crud.LitePalSupport;

public class SqlAlbum extends LitePalSupport {
    public String Title, Photo;
    public String GlobalID;
    public int RadioDownLoadCount;
    public String LatestProgramTitle;
    public int ProgramCount;
    public long CreateAt;
    /**
     * 时长
     */
    public int Duration;
}
