// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// Both the refresh and the load-more callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
