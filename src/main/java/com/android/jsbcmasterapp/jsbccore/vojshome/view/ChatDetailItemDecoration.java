/*
 * Spaces RecyclerView items: every item gets space on its left, and every item except layout
 * position 0 also gets space above it, so the first item sits flush with the top.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatDetailItemDecoration extends RecyclerView.ItemDecoration {

    private int space; //间隔
    public Activity activity;

    public ChatDetailItemDecoration(int space,Activity activity) {
        this.space=space;
        this.activity=activity;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取View 的布局位置。
        int pos = parent.getChildLayoutPosition(view);
        // Right and bottom are never set here.
        outRect.left =  space;
        //不是第一个的格子都设一个顶部的间距
        if (parent.getChildLayoutPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
