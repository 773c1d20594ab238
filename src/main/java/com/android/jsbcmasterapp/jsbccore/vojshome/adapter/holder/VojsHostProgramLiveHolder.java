/*
 * Row holder for a program header. After the base bind, it casts the inherited item view to
 * HostProgramHeaderView and hands it the position, the data and both constructor flags, so all
 * drawing happens in that view.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.HostProgramHeaderView;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * 节目直播，有头部筛选条件；
 */
public class VojsHostProgramLiveHolder extends VojsBaseViewHolder {
    boolean showMoreText;
    int start;

    /**
     * The flags are stored unchanged and forwarded on every bind.
     */
    public VojsHostProgramLiveHolder(Context context, View itemView, boolean showMoreText, int start) {
        super(context, itemView);
        this.showMoreText = showMoreText;
        this.start = start;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        //头部
        ((HostProgramHeaderView) item).loadData(position, data, showMoreText, start);
    }

}
