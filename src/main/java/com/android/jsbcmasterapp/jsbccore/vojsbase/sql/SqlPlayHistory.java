/*
 * Play history row stored through LitePal: it names an episode and its album by global IDs and
 * keeps the saved playProgress next to display data.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import org.litepal.crud.LitePalSupport;

public class SqlPlayHistory extends LitePalSupport {
    public String GlobalID;
    public String AlbumGlobalID;
    public long CreateAt;
    public int Duration;
    public String Title, LatestProgramTitle;
    public long playProgress;
    public String Photo;
    public String Href4audio;
}
