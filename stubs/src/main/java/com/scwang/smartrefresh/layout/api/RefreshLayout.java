// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// The refresh container as listeners see it: ends a refresh or a load-more, switches load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableRefresh(boolean enabled);
}
