/*
 * Placeholder row that shows nothing and binds no data.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.holdes;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;

public class EmptyHolder extends BaseViewHolder {

    public EmptyHolder(Context context, View item) {
        // The passed item view is ignored, and a new empty View built from the context becomes the
        // row.
        super(context, new View(context));
    }

    @Override
    public void refreshUi(int position, BaseBean baseBean) {

    }
}
