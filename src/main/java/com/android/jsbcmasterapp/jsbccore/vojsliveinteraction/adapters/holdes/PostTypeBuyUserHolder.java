/*
 * Hands binding to the row view itself: for a VojsLJBean, refreshUi passes the position and post
 * to setUserPost on whichever of PostByUserView or PostListByUserView the item is.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByUserView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostListByUserView;
import com.android.jsbcmasterapp.model.BaseBean;

public class PostTypeBuyUserHolder extends BaseViewHolder {



    /**
     * Looks up no child views, because the item view does all of the rendering.
     */
    public PostTypeBuyUserHolder(Context mContext, View item) {
        super(mContext, item);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        if (bean instanceof VojsLJBean) {
            // Only these two view types are handled. Any other item view, or any bean that is not
            // a VojsLJBean, leaves the row unchanged.
            if (item instanceof PostByUserView) {
                ((PostByUserView) item).setUserPost(position, (VojsLJBean) bean);
            } else if (item instanceof PostListByUserView) {
                ((PostListByUserView) item).setUserPost(position, (VojsLJBean) bean);
            }
        }
    }
}
