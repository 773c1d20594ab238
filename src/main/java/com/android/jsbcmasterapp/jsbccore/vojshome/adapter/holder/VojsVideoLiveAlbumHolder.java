package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A video / live / album card (search articleType 220, home showType 21006 or a live recommendation; layout vojs_video_live_album_item): cover with its status footer (e.g. "直播中"), title, summary; a tap opens it.
 */
public class VojsVideoLiveAlbumHolder extends VojsMediaItemHolder {

    public VojsVideoLiveAlbumHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
