/*
 * Scroll listener that keeps pull-to-refresh off while the list is away from its top, and when
 * scrolling settles restarts feed autoplay and reschedules the comment display. onScrolled turns
 * refresh off on any movement toward later rows, and onScrollStateChanged turns it back on only
 * under the rule noted below. Both read the activity's layout manager, list, data list and refresh
 * frame, so the listener is added only after onInitializeUI has set these up.
 */
package com.cyvenor.ui.fantuan.square.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;

class FantuanBestFeedsActivity$2 extends RecyclerView.OnScrollListener {
    final FantuanBestFeedsActivity activity;

    FantuanBestFeedsActivity$2(FantuanBestFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Pull-down refresh returns only when the first row is shown with its top at or below the
        // list top.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.activity.mLayoutManager.findFirstVisibleItemPosition() == 0 && !this.activity.mPtrFrameLayout.isEnabled()) {
                // The holder is null when row 0 is not bound, and in that case refresh stays off.
                CommonViewHolder holder = (CommonViewHolder)recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null && holder.getItemView() != null && holder.getItemView().getTop() >= 0 && !this.activity.mPtrFrameLayout.isEnabled()) {
                    this.activity.mPtrFrameLayout.setEnabled(true);
                }
            }

            // Autoplay is checked again against the rows that are visible once movement stops.
            FeedHelper.autoPlay(this.activity.mRecyclerView, this.activity.mDataList);
            if (SessionManager.isUserLogined()) {
                // 3 is the activity's MSG_SHOW_COMMENT. Removing the pending one first means a run
                // of scrolls gives a single comment display, 2000 ms after the last stop.
                this.activity.removeMessages(3);
                this.activity.sendMessageDelayed(3, 2000L);
            }
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0 means the content moved toward later rows, so a pull must not start mid-list. The
        // null check covers a frame that is not bound.
        if (dy > 0 && this.activity.mPtrFrameLayout != null && this.activity.mPtrFrameLayout.isEnabled()) {
            this.activity.mPtrFrameLayout.setEnabled(false);
        }

    }
}
