// Stand-in for the FloatingView library (com.imuxuan.floatingview), which no registry serves.
// One floating panel for the whole app (the mini radio player). add() creates it from the layout
// "floating_magnet_view" and shows it in the content frame of the activity attached last; attach /
// detach move it between activities as they start and stop; remove() takes it away.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {

    /** Told each time add() has created the panel, so the caller can bind its child views. */
    public interface OnGetViewListner {
        void getListenerView(FloatingMagnetView floatingMagnetView);
    }

    private static volatile FloatingView instance;

    private FloatingMagnetView mView;
    private FrameLayout mContainer;
    private Context mContext;
    private boolean mAdded;
    private MagnetViewListener mListener;
    private OnGetViewListner mOnGetViewListner;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView();
                }
            }
        }
        return instance;
    }

    /** Shows the panel; without an attached activity it appears at the next attach. */
    public FloatingView add() {
        mAdded = true;
        ensureView();
        return this;
    }

    /** Takes the panel away from the screen and forgets it. */
    public FloatingView remove() {
        mAdded = false;
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        return this;
    }

    public FloatingView attach(Activity activity) {
        if (activity == null) {
            return this;
        }
        mContext = activity.getApplicationContext();
        mContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mAdded) {
            ensureView();
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (activity == null) {
            return this;
        }
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mView != null && container != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return mView;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView setOnGetViewListner(OnGetViewListner listener) {
        mOnGetViewListner = listener;
        return this;
    }

    private void ensureView() {
        if (mContainer == null) {
            return;
        }
        boolean created = false;
        if (mView == null) {
            Context context = mContext != null ? mContext : mContainer.getContext();
            mView = new FloatingMagnetView(context);
            int layout = context.getResources().getIdentifier("floating_magnet_view", "layout",
                    context.getPackageName());
            if (layout != 0) {
                LayoutInflater.from(context).inflate(layout, mView, true);
            }
            mView.setMagnetViewListener(mListener);
            created = true;
        }
        if (mView.getParent() != mContainer) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            lp.bottomMargin = (int) (100 * mContainer.getResources().getDisplayMetrics().density);
            mContainer.addView(mView, lp);
        }
        if (created && mOnGetViewListner != null) {
            mOnGetViewListner.getListenerView(mView);
        }
    }
}
