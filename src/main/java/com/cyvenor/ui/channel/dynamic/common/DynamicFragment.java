/*
 * Base fragment that acts as the view side of the dynamic channel page. It exposes its refresh
 * layout, recycler view and dynamic manager to the presenter and turns the presenter's inclusive
 * position ranges into adapter notifications. Subclasses supply the layout and the load callbacks
 * and are expected to assign the protected fields. The update methods check their field for null
 * and do nothing when it is unset.
 */
package com.cyvenor.ui.channel.dynamic.common;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.action.PositionAction;
import com.cyvenor.ui.channel.dynamic.action.ActionHandler;
import com.cyvenor.ui.channel.dynamic.data.ChannelDataStore;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.widget.MGRefreshLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public abstract class DynamicFragment extends RootFragment implements DynamicView {

    protected MGRefreshLayout refreshLayout;
    protected MGRecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected DynamicAdapter adapter;
    protected ChannelDataStore dataStore;
    protected ActionHandler actionHandler;
    protected ChannelDynamicManager dynamicManager;

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public ChannelDynamicManager getDynamicManager() {
        return dynamicManager;
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
            refreshLayout.stopLoadMore();
            refreshLayout.hideLoadingView();
        }
    }

    @Override
    public void notifyItemsChanged(int start, int end) {
        if (adapter != null) {
            // A negative or reversed range falls back to a full rebind, for example (-1, -1).
            if (start < 0 || end < 0 || start > end) {
                adapter.notifyDataSetChanged();
            } else if (start == end) {
                adapter.notifyItemChanged(start);
            } else {
                // End is inclusive: start 2 and end 5 notify 4 items.
                adapter.notifyItemRangeChanged(start, end - start + 1);
            }
        }
    }

    @Override
    public void notifyItemsRemoved(int start, int end) {
        // Unlike notifyItemsChanged, an invalid range here does nothing at all.
        if (start < 0 || end < 0 || start > end) {
            return;
        }

        if (adapter != null) {
            if (start == end) {
                adapter.notifyItemRemoved(start);
            } else {
                adapter.notifyItemRangeRemoved(start, end - start + 1);
            }
            // After the removal the item count is already the new size, and the items from start
            // onward are rebound because their positions shifted. For example, start 3 with 10
            // items left rebinds positions 3 to 9. This is skipped when start is the last position
            // or beyond it.
            if (start < adapter.getItemCount() - 1) {
                adapter.notifyItemRangeChanged(start, adapter.getItemCount() - start);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshEnabled(enable);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreEnabled(enable);
        }
    }

    @Override
    public abstract void onLoadMoreFinished(boolean success);

    @Override
    public abstract void onDataLoaded(boolean isFirstPage, boolean success);

    @Override
    public void onPageChanged(boolean isBackFront) {

    }

    @Override
    public void handleAction(View itemView, DynamicAction action) {
        if (actionHandler != null) {
            // Stays null unless the action carries a position inside the layout manager's item
            // range; findViewByPosition can still return null when that item is not laid out.
            View targetView = null;

            if (action instanceof PositionAction) {
                int position = ((PositionAction) action).position;
                if (mLayoutManager != null && position >= 0 && position < mLayoutManager.getItemCount()) {
                    targetView = mLayoutManager.findViewByPosition(position);
                }
            }

            actionHandler.handleAction(targetView, itemView, action);
        }
    }

    @Override
    protected abstract int obtainLayoutResourceId();

}
