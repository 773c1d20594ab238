// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// A header the refresh container shows above its content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** States passed to {@link #onStateChanged(int)}. */
    int STATE_NONE = 0;
    int STATE_PULL = 1;
    int STATE_RELEASE_TO_REFRESH = 2;
    int STATE_REFRESHING = 3;
    int STATE_FINISHED = 4;

    View getView();

    void onStateChanged(int state);
}
