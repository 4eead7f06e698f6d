/*
 * Adds an optional footer row after the content of a header-aware adapter. When load-more is
 * enabled and content exists, getItemCount reports one extra slot and getCustomItemType marks that
 * last position as the custom type. The header adapter then gets the footer holder from
 * createFootViewHolder and binds it through bindHeaderOrFootHolder, which reads the noMore flag to
 * choose the footer's state.
 */
package com.cyvenor.noah.viewlib.loadMoreView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

public abstract class LoadMoreAdapter<T extends RecyclerView.ViewHolder> extends HeaderRecyclerAdapter<T> {

    private boolean loadMoreEnabled = false;
    private boolean noMore;

    @Override
    protected int getCustomItemType(int position) {
        if (loadMoreEnabled) {
            // This check uses the overridden getItemCount, so the last index is the extra footer
            // slot. With 10 content items it is position 10.
            if (position == getItemCount() - 1) {
                return ITEM_TYPE.CUSTOM_TYPE.ordinal();
            } else {
                return super.getCustomItemType(position);
            }
        } else {
            return super.getCustomItemType(position);
        }
    }

    @Override
    public int getItemCount() {
        if (loadMoreEnabled) {
            // One extra slot for the footer, only when there is content
            int contentSize = super.getItemCount();
            // Example: 10 content items report 11, the last being the footer. With 0 items it
            // stays 0, so an empty list never shows a lone footer.
            return contentSize != 0 ? contentSize + 1 : contentSize;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    protected RecyclerView.ViewHolder createCustomViewHolder(ViewGroup parent) {
        return createFootViewHolder(parent);
    }

    protected abstract FootViewHolder createFootViewHolder(ViewGroup parent);

    /**
     * Only stores the flag and returns this for chaining. Nothing is notified, so the footer
     * changes only when it is next bound.
     */
    public LoadMoreAdapter setNoMore(boolean noMore) {
        this.noMore = noMore;
        return this;
    }

    @Override
    protected void bindHeaderOrFootHolder(T holder, boolean header) {
        // Header holders and any holder that is not a FootViewHolder are left untouched here.
        if (!header && holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            if (noMore) {
                footHolder.showNoMore();
            } else {
                footHolder.showLoading();
            }
        }
    }

    /**
     * No notify call follows, so the caller must refresh the adapter for the footer slot to appear
     * or vanish.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public abstract static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void showNoMore();

        protected abstract void showLoading();
    }
}
