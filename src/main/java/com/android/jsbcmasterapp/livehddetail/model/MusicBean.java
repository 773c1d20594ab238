package com.android.jsbcmasterapp.livehddetail.model;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * One track of a live room's music list (VideoLiveBean.musics): its name, shown in the music
 * dialog, and the address MusicPlayUtils plays.
 */
public class MusicBean extends BaseBean {
    public String name;
    public String url;
}
