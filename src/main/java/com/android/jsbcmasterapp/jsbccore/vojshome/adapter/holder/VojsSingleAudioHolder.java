package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A single audio programme (articleType 50) of the search results (layout vojs_single_audio_item): cover, title with the keyword highlighted, presenter, duration; a tap opens it.
 */
public class VojsSingleAudioHolder extends VojsMediaItemHolder {

    public VojsSingleAudioHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
