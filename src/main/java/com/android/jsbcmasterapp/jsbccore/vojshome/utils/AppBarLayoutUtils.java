/*
 * Tunes an AppBarLayout inside a CoordinatorLayout: one method lets the bar be dragged at all
 * times, the other ties a SwipeRefreshLayout's enabled state to the bar's scroll offset.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutUtils {

    public static void debounce(AppBarLayout appBarLayout){
        CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The bar's parent must be a CoordinatorLayout, or the cast fails, and a Behavior must
        // already be attached, since a null behavior makes the next call throw.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) clp.getBehavior();

        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                //设置为 true 重新打开拖动
                return true;
            }
        });

    }


    public static void slidingConflict(AppBarLayout appBarLayout, SwipeRefreshLayout refreshLayout){

        // The listener stays registered on the bar; verticalOffset is 0 when fully expanded and
        // negative while collapsing, so an offset of -120 disables refresh until the bar returns
        // to 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 仅在 appBarLayout 完全展开时允许下拉刷新
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

    }

}
