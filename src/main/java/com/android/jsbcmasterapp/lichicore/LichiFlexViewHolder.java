package com.android.jsbcmasterapp.lichicore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * Holder of the Lichi cards in the news lists (layout lichi_flex_item): on each bind it shows the
 * card LichiFlexManager builds for the item's showType.
 */
public class LichiFlexViewHolder extends BaseViewHolder {

    private final ViewGroup container;

    public LichiFlexViewHolder(Context context, View itemView) {
        super(context, itemView);
        container = (ViewGroup) itemView.findViewById(Res.getWidgetID("lichi_flex_container"));
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        container.removeAllViews();
        if (!(data instanceof NewsListBean)) {
            return;
        }
        View card = LichiFlexManager.createView(context, (NewsListBean) data, position);
        if (card != null) {
            container.addView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
