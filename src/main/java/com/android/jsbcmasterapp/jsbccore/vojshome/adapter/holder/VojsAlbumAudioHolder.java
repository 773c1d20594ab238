package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A track of an album (VojsAlbumAudioAdapter), shown as a single audio row; key is the search
 * keyword highlighted in its title.
 */
public class VojsAlbumAudioHolder extends VojsSingleAudioHolder {

    public String key;

    public VojsAlbumAudioHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        keyword = key;
        super.refreshUi(position, data);
    }
}
