/*
 * Holder with no bound content: the constructor only passes context and view to BaseViewHolder,
 * and refreshUi leaves the row as inflated.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;

public class NormalRightImageHolder extends BaseViewHolder {
    public NormalRightImageHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void refreshUi(int position, BaseBean data) {

    }
}
