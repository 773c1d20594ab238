/*
 * Gives the items of a two-column grid uneven horizontal insets, so each outer edge gets a wider
 * margin than the gap between the columns.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.utils.Utils;

public class LichiGridNewsItemDecoration extends RecyclerView.ItemDecoration {
    private int speace = 0;
    private int startSpeace = 0;
    private Context context;
    public LichiGridNewsItemDecoration(int speace, int startSpeace) {
        this.speace = speace;
        this.startSpeace = startSpeace;
    }

    public LichiGridNewsItemDecoration(Context context) {
        this.speace = 0;
        this.context = context;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The two-int constructor leaves context null, so it is filled from the parent on first
        // use; dip2px needs it.
        if (context == null) context = parent.getContext();
        // Even positions are the left column, with 15dp outside and 7dp inside; odd positions
        // mirror this, so neighbours leave a 14dp gap (7+7). NO_POSITION (-1) is odd and falls to
        // the else branch.
        if (position%2==0){
            outRect.left = Utils.dip2px(context, 15);
            outRect.right = Utils.dip2px(context, 7);
        }else{
            outRect.left = Utils.dip2px(context, 7);
            outRect.right = Utils.dip2px(context, 15);
        }
    }
}
