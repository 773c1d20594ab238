// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// Called when the user pulls past the end of the content and lets go.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
