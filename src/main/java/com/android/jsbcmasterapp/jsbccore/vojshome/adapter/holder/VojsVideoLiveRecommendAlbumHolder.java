package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * The video / live / album card in the player recommendations (layout vojs_video_live_recommend_album_item, cover on the left).
 */
public class VojsVideoLiveRecommendAlbumHolder extends VojsVideoLiveAlbumHolder {

    public VojsVideoLiveRecommendAlbumHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
