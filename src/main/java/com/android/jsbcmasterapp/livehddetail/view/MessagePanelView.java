package com.android.jsbcmasterapp.livehddetail.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.utils.Utils;

/**
 * The chat list of a live room. Over a portrait (full-screen) video, init(activity) lets the
 * older messages fade out at the top edge so the picture stays visible behind the chat.
 */
public class MessagePanelView extends RecyclerView {

    public MessagePanelView(Context context) {
        super(context);
    }

    public MessagePanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagePanelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Activity activity) {
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(Utils.dip2px(activity, 40));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Only the top edge fades: the newest message, at the bottom, stays fully visible. */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }
}
