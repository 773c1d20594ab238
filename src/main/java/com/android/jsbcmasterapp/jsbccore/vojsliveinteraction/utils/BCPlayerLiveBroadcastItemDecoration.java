/*
 * RecyclerView decoration that lays items out as three columns, choosing offsets from the item's
 * adapter position modulo 3. The outer columns get a 15dp margin on their outer edge and the
 * middle column gets 7dp on its left. Every item gets 11dp above and 6dp below. Sizes are
 * converted from dp to pixels on each call.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.utils.Utils;

public class BCPlayerLiveBroadcastItemDecoration extends RecyclerView.ItemDecoration {
    private int speace = 0;
    private int startSpeace = 0;
    private Context context;

    public BCPlayerLiveBroadcastItemDecoration(int speace, int startSpeace) {
        this.speace = speace;
        this.startSpeace = startSpeace;
    }

    public BCPlayerLiveBroadcastItemDecoration(Context context) {
        this.speace = 0;
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the context passed to the Context constructor and falls back to the RecyclerView's
        // own context otherwise, so dip2px always receives a context.
        Context context = this.context != null ? this.context : parent.getContext();
        // Column index from the adapter position: position 7 gives 7 % 3 = 1, the middle column. A
        // view with no adapter position returns -1, and -1 % 3 is -1 in Java, so it falls to the
        // else branch and is laid out like a middle item.
        int position = parent.getChildAdapterPosition(view) % 3;
        if (position == 0) {
            outRect.left = Utils.dip2px(context, 15);
            outRect.top = Utils.dip2px(context, 11);
            outRect.right = Utils.dip2px(context, 0);
            outRect.bottom = Utils.dip2px(context, 6);
        } else if (position == 2) {
            outRect.left = Utils.dip2px(context, 0);
            outRect.top = Utils.dip2px(context, 11);
            outRect.right = Utils.dip2px(context, 15);
            outRect.bottom = Utils.dip2px(context, 6);
        } else {
            outRect.left = Utils.dip2px(context, 7);
            outRect.top = Utils.dip2px(context, 11);
            outRect.right = Utils.dip2px(context, 0);
            outRect.bottom = Utils.dip2px(context, 6);
        }
    }
}
