/*
 * Connects the pull-to-refresh layout to the comments list: a pull re-enables paging and reloads
 * from page 1 without the loading footer.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CommentsPtrHandler implements PtrHandler {
    final CommentsFragment fragment;

    CommentsPtrHandler(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 下拉刷新
        fragment.canLoadMore = true;
        fragment.pageIndex = 1;
        CommentsFragment.requestComments(fragment, null);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull is allowed only when the library's default check says the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }


}
