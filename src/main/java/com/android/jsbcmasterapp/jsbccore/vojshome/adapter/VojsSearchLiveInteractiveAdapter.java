package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;

/**
 * Live programmes found by a search, in the "选中的活动" section of VojsCommonViewHolder: the same
 * rows as the recommended live programmes (VojsSearchRecommendLiveInteractiveAdapter).
 */
public class VojsSearchLiveInteractiveAdapter extends VojsSearchRecommendLiveInteractiveAdapter {

    public VojsSearchLiveInteractiveAdapter(Context context) {
        super(context);
    }
}
