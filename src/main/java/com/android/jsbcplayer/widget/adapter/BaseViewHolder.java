/*
 * A RecyclerView holder with no state of its own, used as the holder base by
 * BaseRecyclerViewAdapter.
 */
package com.android.jsbcplayer.widget.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseRecyclerViewAdapter 使用的 ViewHolder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
