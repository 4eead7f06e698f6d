package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list for the player's pages that asks its listener for more items when it is scrolled to its
 * end (and, for lists paged both ways, to its front). One request is made per reach of the end
 * until loadingComplete() is called; setHasMoreData(false) stops the requests at the end.
 */
public class PlayerNestRecyclerView extends RecyclerView {

    /** Load requests of a list paged at both ends. */
    public abstract static class LoadingData {
        public void onLoadMore() {
        }

        public void onLoadMoreFront() {
        }

        /** A load (either end) starts: called before onLoadMore / onLoadMoreFront. */
        public void loadingStart() {
        }

        /** The load is over (loadingComplete). */
        public void loadingFinish() {
        }
    }

    public interface OnLoadingData {
        void onLoadingData();
    }

    public interface OnLoadingListener {
        void onLoadMore();

        void onScrollToStart();

        void onScrollToEnd();
    }

    private LoadingData mLoadingData;
    private OnLoadingData mOnLoadingData;
    private OnLoadingListener mOnLoadingListener;
    private boolean mLoading;
    private boolean mHasMoreData = true;

    public PlayerNestRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerNestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerNestRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingData(LoadingData loadingData) {
        mLoadingData = loadingData;
    }

    public void setLoadingData(OnLoadingData loadingData) {
        mOnLoadingData = loadingData;
    }

    public void setLoadingData(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void loadingComplete() {
        mLoading = false;
        if (mLoadingData != null) {
            mLoadingData.loadingFinish();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            mLoading = false;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        boolean vertical = getLayoutManager() == null || getLayoutManager().canScrollVertically();
        int delta = vertical ? dy : dx;
        if (delta > 0 && !(vertical ? canScrollVertically(1) : canScrollHorizontally(1))) {
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onScrollToEnd();
            }
            if (!mLoading && mHasMoreData) {
                mLoading = true;
                if (mLoadingData != null) {
                    mLoadingData.loadingStart();
                    mLoadingData.onLoadMore();
                }
                if (mOnLoadingData != null) {
                    mOnLoadingData.onLoadingData();
                }
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onLoadMore();
                }
            }
        } else if (delta < 0 && !(vertical ? canScrollVertically(-1) : canScrollHorizontally(-1))) {
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onScrollToStart();
            }
            if (!mLoading && mLoadingData != null) {
                mLoading = true;
                mLoadingData.loadingStart();
                mLoadingData.onLoadMoreFront();
            }
        }
    }
}
