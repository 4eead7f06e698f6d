/*
 * Pull-to-refresh handler for DownloadListFragment. A pull asks the fragment to load more items,
 * and the indicator is ended at once when loadMoreItems(false) returns false.
 */
package com.cyvenor.ui.download;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DownloadListFragment$1 implements PtrHandler {
    final DownloadListFragment fragment;
    
    DownloadListFragment$1(final DownloadListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefreshBegin(final PtrFrameLayout ptrFrameLayout) {
        // If the layout field is null (for example after unbind), nothing is loaded and
        // refreshComplete is not called.
        if (this.fragment.ptrListViewLayout != null && !this.fragment.loadMoreItems(false)) {
            this.fragment.ptrListViewLayout.refreshComplete();
        }
    }
    
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout ptrFrameLayout, final View view, final View view2) {
        // A pull is allowed only when the library's default check finds the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
    }
}
