/*
 * Pull-to-refresh handler. The library's default check allows a pull only when the content cannot
 * scroll further up. Starting a refresh reloads page one, and renderFeeds later ends the refresh
 * through cancelRefresh.
 */
package com.cyvenor.ui.fantuan.square.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FantuanBestFeedsActivity$4 implements PtrHandler {
    final FantuanBestFeedsActivity activity;

    FantuanBestFeedsActivity$4(FantuanBestFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.requestFeeds(true);
    }
}
