/*
 * Extends RecyclerView to ask a listener for more data as scrolling nears the end of the list.
 * Each constructor registers a ScrollListener. On every scroll event it finds the last visible
 * position, measures how many items remain, and fires onLoadMore when that count is within the
 * threshold. The loading flag gates further calls, so the caller must reset it with
 * setLoading(false) once a load ends, or the callback never fires again.
 */
package com.cyvenor.noah.viewlib.loadMoreView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class LoadMoreRecycleView extends RecyclerView {

    /**
     * Set to true just before each onLoadMore call; only setLoading clears it.
     */
    private boolean loading = false;
    private OnLoadMoreListener loadMoreListener;
    /**
     * The default of 4 counts the last visible item itself, so it means three items left below it.
     */
    private int loadMoreThreshold = 4;

    public LoadMoreRecycleView(Context context) {
        super(context);
        addOnScrollListener(new ScrollListener());
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new ScrollListener());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setLoadMoreRestSize(int restSize) {
        // Example: restSize 3 gives a threshold of 4. restSize -5 gives -4, which the next line
        // clamps to 1, as it does a value that wraps past Integer.MAX_VALUE.
        loadMoreThreshold = restSize + 1;
        loadMoreThreshold = loadMoreThreshold >= 1 ? loadMoreThreshold : 1;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (loading) {
                return;
            }
            if (loadMoreListener == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // Stays 0 for other layout managers. The distance is then the whole item count, so
            // loading fires only when that count is within the threshold.
            int lastVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                if (lastVisiblePositions.length > 0) {
                    // Takes the last span's entry from the array filled for every span.
                    lastVisibleItemPosition = lastVisiblePositions[lastVisiblePositions.length - 1];
                }
            }

            // Trigger loading once the remaining items fall within the threshold
            int dis = layoutManager.getItemCount() - lastVisibleItemPosition;
            if (dis <= loadMoreThreshold) {
                // Setting the flag before the callback stops the scroll events that follow from
                // firing repeated loads.
                setLoading(true);
                loadMoreListener.onLoadMore();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
