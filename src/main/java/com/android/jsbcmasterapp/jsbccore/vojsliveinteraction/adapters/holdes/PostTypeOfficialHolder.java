/*
 * Forwards each bind to the row view. refreshUi calls setOfficialPost with the position and post
 * only when the item is a PostByOfficialView and the bean is a VojsLJBean, and does nothing
 * otherwise.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByOfficialView;
import com.android.jsbcmasterapp.model.BaseBean;

public class PostTypeOfficialHolder extends BaseViewHolder {



    /**
     * Looks up no child views; the item view renders the official post.
     */
    public PostTypeOfficialHolder(Context mContext, View item) {
        super(mContext, item);
    }

    @Override
    public void refreshUi(int position, BaseBean bean) {
        if (item instanceof PostByOfficialView && bean instanceof VojsLJBean) {
            ((PostByOfficialView) item).setOfficialPost(position, (VojsLJBean) bean);
        }
    }
}
