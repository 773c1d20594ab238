package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

/**
 * A radio interaction (articleType 81) of the search results (layout vojs_search_result_audio_interaction_item): cover, title with the keyword highlighted, summary; a tap opens it.
 */
public class VojsSearchRadioInteractionAdapterViewHolder extends VojsMediaItemHolder {

    public VojsSearchRadioInteractionAdapterViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
