// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central):
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    boolean setNoMoreData(boolean noMoreData);
}
