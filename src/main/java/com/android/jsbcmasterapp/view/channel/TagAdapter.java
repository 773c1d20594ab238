package com.android.jsbcmasterapp.view.channel;

import android.content.Context;

import com.android.jsbcmasterapp.jsbccore.channel.VojsTagAdapter;
import com.android.jsbcmasterapp.model.ChannelItem;

import java.util.List;

/**
 * Grid adapter of the channels the user can add (the channel edit dialog's lower grid): the same
 * cells as VojsTagAdapter, whose behaviour it keeps.
 */
public class TagAdapter extends VojsTagAdapter {

    public TagAdapter(Context context, List<ChannelItem> list) {
        super(context, list);
    }
}
