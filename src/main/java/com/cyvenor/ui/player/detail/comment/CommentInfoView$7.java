/*
 * Load-more requests are posted to the view's handler as message 2 rather than handled inside the
 * list callback.
 */
package com.cyvenor.ui.player.detail.comment;

import com.rallerel.player.widget.PlayerNestRecyclerView;

class CommentInfoView$7 extends PlayerNestRecyclerView.LoadingData {
    final CommentInfoView infoView;

    CommentInfoView$7(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onLoadMore() {
        this.infoView.handler.sendEmptyMessage(2);
    }
}
