/*
 * Pull-to-refresh handler for the comments list: a pull restarts paging at page 1 and reloads, and
 * pulling is allowed only when the content is at its top.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CommentsPtrListener implements PtrHandler {

	final UserCommentsActivity activity;

	CommentsPtrListener(UserCommentsActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		Logger.logDebug(UserCommentsActivity.class, "-----刷新数据-------");
        // firstLoad is set again so that scroll paging resumes after an earlier empty page turned
        // it off.
        activity.firstLoad = true;
        activity.pageCount = 1;
        activity.loadComments(null);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
	}
}
