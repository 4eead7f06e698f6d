/*
 * Pull-to-refresh handler. A pull is allowed only when the library's default check says the
 * content can be pulled down. Starting a refresh resets the manager and star sections through
 * initMgrCreative and restarts the presenter, and is skipped while no presenter exists.
 */
package com.cyvenor.ui.fantuan.grade;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final FantuanMembersFragment fragment;

    RefreshHandler(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.presenter != null) {
            fragment.initMgrCreative();
            fragment.presenter.start();
        }
    }
}
