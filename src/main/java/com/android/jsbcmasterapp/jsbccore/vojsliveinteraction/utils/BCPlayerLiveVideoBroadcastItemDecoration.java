/*
 * Two-column grid decoration. Even adapter positions get 15dp on the left and 5dp on the right,
 * and odd positions get the mirror image, so the two columns sit 10dp apart between them. Every
 * item also gets 16dp above and 4dp below.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.utils.Utils;

public class BCPlayerLiveVideoBroadcastItemDecoration extends RecyclerView.ItemDecoration {
    private int speace = 0;
    private int startSpeace = 0;
    private Context context;

    public BCPlayerLiveVideoBroadcastItemDecoration(int speace, int startSpeace) {
        this.speace = speace;
        this.startSpeace = startSpeace;
    }

    public BCPlayerLiveVideoBroadcastItemDecoration(Context context) {
        this.speace = 0;
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Column from the adapter position's parity: position 5 gives 1, the right column. A
        // detached view's -1 gives -1 % 2 = -1, which also takes the else branch.
        int position = parent.getChildAdapterPosition(view) % 2;
        if (0 == position) {
            // Converts through the context field set by the Context constructor, not through the
            // parent's context.
            outRect.left = Utils.dip2px(context, 15);
            outRect.top = Utils.dip2px(context, 16);
            outRect.right = Utils.dip2px(context, 5);
            outRect.bottom = Utils.dip2px(context, 4);
        } else {
            outRect.left = Utils.dip2px(context, 5);
            outRect.top = Utils.dip2px(context, 16);
            outRect.right = Utils.dip2px(context, 15);
            outRect.bottom = Utils.dip2px(context, 4);
        }

    }
}
