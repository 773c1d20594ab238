package com.android.jsbcmasterapp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Placeholder shown instead of a list: an image and a message. showEmptyView(0, msg) is the
 * no-network state, (1, msg) the no-data state, any negative state hides the view. While it is
 * shown, a tap asks reloadListener to load again.
 */
public class EmptyView extends LinearLayout {

    public interface OnReloadListener {
        void onReload();
    }

    public OnReloadListener reloadListener;

    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * -1 hidden, 0 no network, 1 no data.
     */
    private int state = -1;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyImage.setVisibility(GONE);
        addView(emptyImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        emptyText = new TextView(context);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        addView(emptyText, textParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state >= 0 && reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
        setVisibility(GONE);
    }

    /**
     * state 0: no network, 1: no data, negative: hide. msg is the text shown (none when null).
     */
    public void showEmptyView(int state, String msg) {
        this.state = state;
        if (state < 0) {
            setVisibility(GONE);
            return;
        }
        emptyText.setText(msg == null ? "" : msg);
        setVisibility(VISIBLE);
    }

    /**
     * Image above the message; 0 removes it.
     */
    public void setEmptyViewImg(int resId) {
        if (resId == 0) {
            emptyImage.setImageDrawable(null);
            emptyImage.setVisibility(GONE);
        } else {
            emptyImage.setImageResource(resId);
            emptyImage.setVisibility(VISIBLE);
        }
    }
}
