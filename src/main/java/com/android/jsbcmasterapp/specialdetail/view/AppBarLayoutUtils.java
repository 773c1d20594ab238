/*
 * Forwards debounce to the jsbccore AppBarLayoutUtils, so callers in this package share that one
 * behaviour.
 */
package com.android.jsbcmasterapp.specialdetail.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 顶部栏拖动（与 jsbccore 的 AppBarLayoutUtils 相同）
 */
public class AppBarLayoutUtils {

    public static void debounce(AppBarLayout appBarLayout) {
        com.android.jsbcmasterapp.jsbccore.vojshome.utils.AppBarLayoutUtils.debounce(appBarLayout);
    }
}
