package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A hot video album (home showType 21004; layout vojs_home_hot_album_item): cover, title, summary; a tap opens it.
 */
public class VojsHotAlubumHolder extends VojsMediaItemHolder {

    public VojsHotAlubumHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
