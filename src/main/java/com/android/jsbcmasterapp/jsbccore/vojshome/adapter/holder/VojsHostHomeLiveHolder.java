/*
 * Row holder for an anchor home header. After the base bind, it casts the inherited item view to
 * HostHomeHeaderView and hands it the position, the data and both constructor flags, so all
 * drawing happens in that view.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.HostHomeHeaderView;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * 主播主页和详情
 */
public class VojsHostHomeLiveHolder extends VojsBaseViewHolder {
    boolean showMoreText;
    int start;

    /**
     * The flags are stored unchanged and forwarded on every bind.
     */
    public VojsHostHomeLiveHolder(Context context, View itemView, boolean showMoreText, int start) {
        super(context, itemView);
        this.showMoreText = showMoreText;
        this.start = start;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        super.refreshUi(position, data);
        //主播头部
        ((HostHomeHeaderView) item).loadData(position, data, showMoreText, start);
    }

}
