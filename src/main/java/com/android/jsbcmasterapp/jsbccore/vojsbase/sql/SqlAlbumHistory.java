/*
 * Album history row with the same fields as SqlAlbum, which LitePal stores through LitePalSupport
 * in a table separate from SqlAlbum.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.sql;

import org.litepal.crud.LitePalSupport;

public class SqlAlbumHistory extends LitePalSupport {
    public String Title, Photo;
    public String GlobalID;
    public int RadioDownLoadCount;
    public String LatestProgramTitle;
    public int ProgramCount;
    public long CreateAt;
    public int Duration;

}
