/*
 * Performs a one-off scroll correction after the view sets scrollPending. It aligns adapter
 * position 1 to the top of the list.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class CommentInfoView$8 extends RecyclerView.OnScrollListener {
    final CommentInfoView infoView;

    CommentInfoView$8(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(this.infoView.scrollPending) {
            // The flag is cleared first, so the onScrolled caused by scrollBy does not run the
            // correction again.
            this.infoView.scrollPending = false;
            int index = this.infoView.mLayoutManager.findFirstVisibleItemPosition();
            // Child index 1 - first maps adapter position 1 to its child. First visible 0 gives
            // child 1 and first visible 1 gives child 0. First visible 2 gives -1, which is
            // skipped because position 1 is off screen.
            index = 1 - index;
            if(index >= 0 && index < this.infoView.replyRecyclerView.getChildCount()) {
                int top = this.infoView.replyRecyclerView.getChildAt(index).getTop();
                this.infoView.replyRecyclerView.scrollBy(0, top);
            }
        }

    }
}
