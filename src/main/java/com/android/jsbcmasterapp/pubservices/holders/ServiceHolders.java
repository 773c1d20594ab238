package com.android.jsbcmasterapp.pubservices.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A row of the page's main list: holds one section view (ServiceItemView or ServiceColorItemView)
 * in its container "linear_body".
 */
public class ServiceHolders extends ServiceBaseHolder {

    private ViewGroup body;

    public ServiceHolders(Context mContext, View itemView) {
        super(mContext, itemView);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        body = itemView.findViewById(Res.getWidgetID("linear_body"));
    }

    @Override
    public void setItemData(View sectionView, int position) {
        if (sectionView.getParent() == body) {
            return;
        }
        // A section view can sit in one row only: it leaves the row that showed it before.
        if (sectionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sectionView.getParent()).removeView(sectionView);
        }
        body.removeAllViews();
        body.addView(sectionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setItemData(BaseBean bean, int position) {
    }

    @Override
    public void setItemData(BaseBean bean, int position, int scrollX) {
    }
}
