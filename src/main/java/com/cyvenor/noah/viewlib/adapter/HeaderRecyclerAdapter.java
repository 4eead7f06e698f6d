/*
 * Base adapter that puts an optional header view at position 0, ahead of the items a subclass
 * supplies. When a header is set, item positions shift by one. View types are enum ordinals.
 * Header holders and LoadMoreAdapter footer holders go to bindHeaderOrFootHolder; every other
 * holder goes to bindItem with the shifted position.
 */
package com.cyvenor.noah.viewlib.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreAdapter;

public abstract class HeaderRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ITEM_TYPE {
        CUSTOM_TYPE,
        NORMAL_TYPE,
        HEADER_TYPE
    }

    private View mHeaderView;

    /**
     * Does not notify the adapter, so the caller must refresh the list after changing the header.
     */
    public void setHeaderView(View view) {
        mHeaderView = view;
    }

    public boolean hasNoHeader() {
        return mHeaderView == null;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ordinals are CUSTOM_TYPE 0, NORMAL_TYPE 1 and HEADER_TYPE 2. Any other viewType,
        // including other custom values, falls through to createItemViewHolder.
        if (viewType == ITEM_TYPE.HEADER_TYPE.ordinal()) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == ITEM_TYPE.CUSTOM_TYPE.ordinal()) {
            return createCustomViewHolder(parent);
        }
        return createItemViewHolder(parent);
    }

    /**
     * Returns null unless overridden, so a subclass that returns custom type 0 must override this.
     */
    protected RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder || holder instanceof LoadMoreAdapter.FootViewHolder) {
            // isHead is true only for position 0 with a header set; footer holders get false.
            bindHeaderOrFootHolder((T) holder, position == 0 && mHeaderView != null);
        } else {
            // With a header, adapter position 3 binds item 2. Without one, the positions are
            // equal.
            int realPosition = mHeaderView != null ? position - 1 : position;
            bindItem((T) holder, realPosition);
        }
    }

    protected void bindHeaderOrFootHolder(T holder, boolean isHead) {
    }

    protected abstract void bindItem(T holder, int position);

    public int getItemViewType(int position) {
        // Header at position 0 maps to 2. Otherwise a custom type of -1 maps to NORMAL_TYPE 1.
        // getCustomItemType receives the adapter position, not the header-shifted one.
        return isHeaderPosition(position) && mHeaderView != null ? ITEM_TYPE.HEADER_TYPE.ordinal() : getCustomItemType(position) == -1 ? ITEM_TYPE.NORMAL_TYPE.ordinal() : getCustomItemType(position);
    }

    protected int getCustomItemType(int position) {
        return -1;
    }

    public boolean isHeaderPosition(int position) {
        return mHeaderView != null && position == 0;
    }

    public int getItemCount() {
        // For example, 5 real items plus a header give a count of 6.
        return getRealCount() + (mHeaderView != null ? 1 : 0);
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, the header spans all columns instead of taking one cell.
        if (mHeaderView != null && isHeaderPosition(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    protected abstract int getRealCount();

    protected abstract T createItemViewHolder(ViewGroup parent);


    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected HeaderViewHolder(View headerView) {
            super(headerView);
        }
    }

}
