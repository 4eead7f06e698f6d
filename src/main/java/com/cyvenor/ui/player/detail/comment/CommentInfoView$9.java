/*
 * Connects pull-to-refresh to the detail view. The refresh start is posted to the view's handler
 * as message 1. The library's default check allows a pull only when the content can be pulled
 * down.
 */
package com.cyvenor.ui.player.detail.comment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CommentInfoView$9 implements PtrHandler {
    final CommentInfoView infoView;

    CommentInfoView$9(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.infoView.handler.sendEmptyMessage(1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
