/*
 * Listens to an avatar image load in the comment detail view. A failed load is reported with its
 * URL.
 */
package com.cyvenor.ui.player.detail.comment;

import android.view.View;
import android.widget.ImageView;

import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

class CommentInfoView$5 implements ImageLoadListener2 {
    final CommentInfoView infoView;
    final View val$view;
    final String val$url;

    CommentInfoView$5(CommentInfoView infoView, View view, String url) {
        this.infoView = infoView;
        this.val$view = view;
        this.val$url = url;
    }

    @Override
    public void onSuccess() {
        ((ImageView)this.val$view).setImageResource(0);
    }

    @Override
    public void onError() {
        UEECReportEvent.createEvent().reportLoadImageError("comment detail avatar icon ", this.val$url);
    }
}
