// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central):
// hears both a pull to refresh and a pull to load more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
