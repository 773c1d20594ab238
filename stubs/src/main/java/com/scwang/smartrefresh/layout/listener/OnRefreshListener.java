// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// Called when the user pulls the content down past the trigger distance and lets go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
