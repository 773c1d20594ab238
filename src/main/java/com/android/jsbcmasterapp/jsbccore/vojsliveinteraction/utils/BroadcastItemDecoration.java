/*
 * Horizontal spacing decoration that splits the gap between neighbours. Each item gets half of
 * speace on each side, so adjacent items end up a full speace apart.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BroadcastItemDecoration extends RecyclerView.ItemDecoration {
    private int speace = 0;
    private int startSpeace = 0;
    public BroadcastItemDecoration(int speace){
        this.speace=speace;
    }
    public BroadcastItemDecoration(int speace,int startSpeace){
        this.speace=speace;
        this.startSpeace=startSpeace;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Item 0 gets startSpeace on its left instead, but only when startSpeace is non-zero. For
        // example, speace 20 with startSpeace 15 gives item 0 left 15 and right 10, and every
        // other item 10 on both sides. An odd speace such as 21 is rounded down to 10 per side by
        // integer division.
        if (parent.getChildAdapterPosition(view) == 0&&startSpeace!=0) {
            outRect.left = startSpeace;
        }else{
            outRect.left = speace/2;
        }
        outRect.right = speace/2;
    }
}
