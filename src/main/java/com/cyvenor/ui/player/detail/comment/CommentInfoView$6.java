/*
 * A click forwards to the view's sendReplyEvent.
 */
package com.cyvenor.ui.player.detail.comment;

import android.view.View;

class CommentInfoView$6 implements View.OnClickListener {
    final CommentInfoView infoView;

    CommentInfoView$6(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onClick(View view) {
        this.infoView.sendReplyEvent();
    }
}
