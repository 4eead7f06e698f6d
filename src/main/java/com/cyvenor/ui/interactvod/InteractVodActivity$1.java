/*
 * Listens to scroll events from the comment list on the interactive video screen but reacts to
 * none of them. onScrollUp, onScrollIdle and onScrolled2 all have empty bodies, so scrolling the
 * list leaves the activity unchanged.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;

class InteractVodActivity$1 implements CommentListFragment.CommentScrollListener {
    /**
     * Holds the owning activity, although none of the three callbacks reads it.
     */
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$1(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.cyvenor.ui.player.detail.comment.CommentListFragment.CommentScrollListener
    public void onScrollUp() {
    }

    @Override // com.cyvenor.ui.player.detail.comment.CommentListFragment.CommentScrollListener
    public void onScrollIdle() {
    }

    @Override // com.cyvenor.ui.player.detail.comment.CommentListFragment.CommentScrollListener
    public void onScrolled2(LinearLayoutManagerWrapper wrapper, int top) {
    }
}
