package com.cyvenor.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its {@link LoadMoreListener} for more data when the list is scrolled
 * near its end (or to its start).
 */
public class MGRecyclerView extends RecyclerView {

    private LoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mLoadEnded;
    private int mLoadingCount;
    private boolean mNeedNotifyOut = true;

    public MGRecyclerView(Context context) {
        this(context, null);
    }

    public MGRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore(dy);
            }
        });
    }

    /**
     * Whether scrolling to the end tells the load-more listener (true by default); a list that
     * holds all its rows (as the watch history) turns it off.
     */
    public void setNeedNotifyOut(boolean needNotifyOut) {
        mNeedNotifyOut = needNotifyOut;
    }

    /** The listener told when more data is wanted; null stops load-more. */
    public void setLoadingData(@Nullable LoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoading = false;
        mLoadEnded = false;
    }

    /**
     * The other way to load more: with a {@link LoadingData} set, the owner calls loadingData()
     * when it wants the next page, and onLoading comes once per page (again after the list grew,
     * or after setLoadError).
     */
    public void loadingData() {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (!(mLoadMoreListener instanceof LoadingData) || mLoadEnded || (mLoading && count == mLoadingCount)) {
            return;
        }
        mLoading = true;
        mLoadingCount = count;
        ((LoadingData) mLoadMoreListener).onLoading();
    }

    /** A page arrived: the next one may be asked for. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    /** There are no more pages: the list stops asking (until a new listener is set). */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadEnded = true;
    }

    /** The last page did not come: the next loadingData() asks again. */
    public void setLoadError() {
        mLoading = false;
    }

    /** A listener that loads pages when its owner asks (loadingData). */
    public abstract static class LoadingData extends LoadMoreListener {
        /** Some owners override only onLoadMore (the scroll path). */
        public void onLoading() {
        }
    }

    void checkLoadMore(int dy) {
        LoadMoreListener listener = mLoadMoreListener;
        Adapter adapter = getAdapter();
        if (!mNeedNotifyOut || listener == null || adapter == null || !listener.isValid() || mLoadEnded) {
            return;
        }
        int count = adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int first = firstVisiblePosition();
        int last = lastVisiblePosition();
        if (dy < 0 && first == 0) {
            listener.onLoadMoreFront();
            return;
        }
        if (dy > 0 && last >= count - 3 && last < count - 1) {
            listener.onLoadMoreAntepenultimate();
        }
        if (dy > 0 && last == count - 1) {
            listener.onLoadMore();
        }
    }

    private int firstVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            for (int position : positions) {
                min = Math.min(min, position);
            }
            return min;
        }
        return NO_POSITION;
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = NO_POSITION;
            for (int position : positions) {
                max = Math.max(max, position);
            }
            return max;
        }
        return NO_POSITION;
    }

    /**
     * Told when the list reaches its end (onLoadMore), its third item from the end
     * (onLoadMoreAntepenultimate) or its start while scrolling up (onLoadMoreFront), as long as
     * isValid holds.
     */
    public abstract static class LoadMoreListener {

        public void onLoadMore() {
        }

        public void onLoadMoreAntepenultimate() {
        }

        public void onLoadMoreFront() {
        }

        public boolean isValid() {
            return true;
        }
    }
}
