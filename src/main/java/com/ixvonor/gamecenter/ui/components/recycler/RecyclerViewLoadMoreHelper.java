/*
 * Watches a RecyclerView's scrolling and asks a listener for more data when scrolling stops near
 * the end of a shared data list. Every scroll event records the last visible position. When the
 * scroll state turns idle, that position is compared with the list size minus a threshold. Callers
 * bracket each load with beganLoading and endLoading, so an idle event during a load fires
 * nothing. After clear, the layout manager lookup returns null and the recorded position stops
 * updating.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * <p/>
 * 加载更多助手
 */
public final class RecyclerViewLoadMoreHelper<Data> implements ILoadMoreHelper{
    private static final String TAG = "LoadMoreHelper";
    private RecyclerView mRecyclerView;
    /**
     * With 20 items and this default of 3, stopping at position 17 or later triggers a load,
     * because 17 >= 20 - 3.
     */
    private int mUntilPosition = 3;//当前位置距离最后3个位置时触发加载更多。默认3个
    private int mLastVisibleItemPosition;
    private boolean mLoading;
    private boolean mContentScrolling = false;

    /**
     * The list is held by reference and its size is read at each idle event, so items the caller
     * adds later move the trigger point.
     */
    private List<Data> mDatas;


    public RecyclerViewLoadMoreHelper(final RecyclerView recyclerView, final List<Data> datas, final LoadMoreListener listener) {
        mRecyclerView = recyclerView;
        mLoading = false;
        mDatas = datas;
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if(listener != null && listener instanceof LodeMoreListenerEnhance) {
                        ((LodeMoreListenerEnhance) listener).onScrollStateChanged(recyclerView, newState);
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // An empty list gives 0 - 3 = -3 and a null list gives -1 - 3 = -4 with
                        // the default threshold. Both limits are below any recorded position,
                        // including the initial 0 or -1, so every idle event then calls onLoadMore
                        // unless a load is in progress.
                        int totalItemCount = mDatas != null ? mDatas.size() : -1;
                        if (mLastVisibleItemPosition >= totalItemCount - mUntilPosition && !mLoading && listener != null) {
                            listener.onLoadMore();
                        }
                        // Only the idle state clears the flag; dragging and settling both set it.
                        mContentScrolling = false;
                    } else {
                        mContentScrolling = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(listener != null && listener instanceof LodeMoreListenerEnhance) {
                        ((LodeMoreListenerEnhance) listener).onScrolled(recyclerView, dx, dy);
                    }
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    if (layoutManager != null) {
                        // GridLayoutManager subclasses LinearLayoutManager, so both branches make
                        // the same call.
                        if (layoutManager instanceof GridLayoutManager) {
                            mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof LinearLayoutManager) {
                            mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            // A staggered grid reports one position per span, and only span 0's
                            // entry is kept. A layout manager of any other type leaves the
                            // previous value in place.
                            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                            if (lastPositions != null && lastPositions.length > 0) {
                                mLastVisibleItemPosition = lastPositions[0];
                            } else {
                                mLastVisibleItemPosition = -1;
                            }
                        }
                    }
                }
            });
        }
    }

    public boolean isContentScrolling(){
        return  mContentScrolling;
    }

    @Nullable
    private RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView == null ? null : mRecyclerView.getLayoutManager();
    }


    public void setUntilPosition(int untilPosition) {
        mUntilPosition = untilPosition;
    }

    /**
     * Nothing resets this flag automatically, so if endLoading is never called, no further loads
     * are triggered.
     */
    @Override
    public void beganLoading() {
        mLoading = true;
    }

    @Override
    public void endLoading() {
        mLoading = false;
    }

    @Override
    public void clear() {
        mRecyclerView = null;
    }


}
