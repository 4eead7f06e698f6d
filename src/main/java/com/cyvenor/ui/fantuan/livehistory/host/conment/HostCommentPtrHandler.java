/*
 * Connects the pull-to-refresh frame to the fragment: a pull is allowed only when the library's
 * default check says the content can be pulled down. Starting a refresh clears ChatRoomHelper
 * state and then reloads the first page through the presenter, skipping the reload if no presenter
 * exists.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.view.View;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HostCommentPtrHandler implements PtrHandler {
    final FantuanLiveHistoryHostCommentFragment fragment;

    HostCommentPtrHandler(FantuanLiveHistoryHostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @WithTryCatchRuntime
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @WithTryCatchRuntime
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        ChatRoomHelper.getInstance().clearState();
        if (fragment.presenter != null) {
            fragment.presenter.refreshComment();
        }
    }
}
