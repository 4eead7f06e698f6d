/*
 * Contract for load-more helpers: the caller marks a load as begun or ended and can clear the
 * helper. The listener is asked for more data, and the enhanced variant also receives the raw
 * scroll callbacks.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.support.v7.widget.RecyclerView;

/**
 * <p/>
 * 加载更多助手接口
 */
public interface ILoadMoreHelper {
    void  beganLoading();

    void endLoading();

    void clear();

    public interface LoadMoreListener {
        void onLoadMore();
    }
    public interface LodeMoreListenerEnhance extends LoadMoreListener{
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }
}
