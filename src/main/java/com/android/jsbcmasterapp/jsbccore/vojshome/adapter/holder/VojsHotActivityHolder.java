package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A hot activity (home showType 10/21001, search articleType 20/3080; layout vojs_home_hot_activity_item): cover with its status footer, title, summary; a tap opens it.
 */
public class VojsHotActivityHolder extends VojsMediaItemHolder {

    public VojsHotActivityHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
