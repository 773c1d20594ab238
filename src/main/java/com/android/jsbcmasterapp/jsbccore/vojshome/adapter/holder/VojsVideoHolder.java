package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A video (articleType 40) of the search results (layout vojs_video_item): cover with duration, title with the keyword highlighted, source; a tap opens it.
 */
public class VojsVideoHolder extends VojsMediaItemHolder {

    public VojsVideoHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
