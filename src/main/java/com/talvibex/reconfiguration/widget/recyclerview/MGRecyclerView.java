package com.talvibex.reconfiguration.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks its {@link LoadingData} for the next page when it is scrolled to its last row.
 */
public class MGRecyclerView extends RecyclerView {

    private LoadingData mLoadingData;

    public MGRecyclerView(Context context) {
        this(context, null);
    }

    public MGRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mLoadingData != null && getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
                    int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
                    if (count > 0 && manager.findLastVisibleItemPosition() == count - 1) {
                        mLoadingData.onLoadMore();
                    }
                }
            }
        });
    }

    public void setLoadingData(LoadingData loadingData) {
        mLoadingData = loadingData;
    }

    public interface LoadingData {
        void onLoadMore();
    }
}
