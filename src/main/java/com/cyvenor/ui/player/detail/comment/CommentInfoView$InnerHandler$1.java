/*
 * Listens to the reload of the current user's avatar into mIvHead. A failure is reported together
 * with the session user's avatar URL.
 */
package com.cyvenor.ui.player.detail.comment;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

class CommentInfoView$InnerHandler$1 implements ImageLoadListener2 {
    final CommentInfoView.InnerHandler this$1;
    final CommentInfoView infoView;

    CommentInfoView$InnerHandler$1(CommentInfoView.InnerHandler handler, CommentInfoView infoView) {
        this.this$1 = handler;
        this.infoView = infoView;
    }

    @Override
    public void onSuccess() {
        this.infoView.mIvHead.setImageResource(0);
    }

    @Override
    public void onError() {
        // An empty string is reported when no user is logged in, avoiding a call on null user
        // info.
        UEECReportEvent.createEvent().reportLoadImageError("comment detail refresh avatar icon ", SessionManager.getInstance().getUserInfo() == null?"":SessionManager.getInstance().getUserInfo().getAvatar());
    }
}
