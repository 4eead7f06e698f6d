/*
 * Delivers a fresh page of comments to a CommentFragment. If the fragment is added, the data goes
 * straight to its handleComments; otherwise it is parked in pendingData for later. Errors raise a
 * toast only while the host is not detached, and onFinish ends any running pull-to-refresh
 * animation.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.ToastUtils;

class CommentsRefreshCallback extends ResponseCallback {
	final CommentFragment host;

	CommentsRefreshCallback(CommentFragment host) {
		this.host = host;
	}

	public void handleComments(CommentsData commentData) {
		// Without isAdded the host cannot render, so the data waits in pendingData.
		if (host.isAdded()) {
    		host.handleComments(commentData);
		} else{
			host.pendingData = commentData;
		}
	}

	@Override
	public boolean isValid() {
		return !host.isDetached();
	}
	
	@Override
	public void onError(int statusCode, String errorMsg) {
		super.onError(statusCode, errorMsg);
		// refresh只提示错误信息
		if (!host.isDetached()) {
			ToastUtils.showToast(errorMsg);
		}
	}
	
	@Override
	public void onFailure(int statusCode, String errorMsg, Throwable error) {
		super.onFailure(statusCode, errorMsg, error);
		// refresh只提示错误信息
		if (!host.isDetached()) {
			ToastUtils.showToast(R.string.request_fail);
		}
	}
	
	@Override
	public void onFinish() {
		if (host.refreshLayout != null && host.refreshLayout.isRefreshing()) {
			host.refreshLayout.refreshComplete();
		}
	}

	@Override
	public void onSuccess(JsonEntity result) {
		handleComments((CommentsData) result);
	}
}
