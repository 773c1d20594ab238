/*
 * Supplies LichiRecommandItem cards to LichiItemsAdapter and sizes each one to the screen width
 * divided by 3.5.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.BaseLinearLayout;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiRecommandItem;

/**
 * The horizontal video list of LichiVideoRecommandViewHolder: one portrait LichiRecommandItem per
 * video, 3.5 of them across the screen.
 */
public class LichiVideoRecommandViewHolderAdapter extends LichiItemsAdapter {

    public LichiVideoRecommandViewHolderAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseLinearLayout createItem(Context context) {
        return new LichiRecommandItem(context);
    }

    @Override
    protected void sizeItem(BaseLinearLayout item) {
        // For example, 1080 px / 3.5 = 308.57, which truncates to 308 px. While
        // MyApplication.width is still 0, the guard leaves the card at its own width.
        int width = (int) (MyApplication.width / 3.5f);
        if (width > 0) {
            item.setWidth(width);
        }
    }
}
