/*
 * Pull-to-refresh hook. A pull is allowed when the library's default check allows it, and starting
 * a refresh sends message 1 to the fragment.
 */
package com.cyvenor.ui.fantuan.detail;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final FantuanDetailFragment fragment;

    PullRefreshHandler(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // PtrDefaultHandler allows the pull only when the content view cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.sendMessage(1);
    }
}
