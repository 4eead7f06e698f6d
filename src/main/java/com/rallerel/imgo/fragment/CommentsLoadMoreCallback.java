/*
 * Appends a further page of comments to a CommentFragment's list and adapter, then asks the host
 * to scroll to its target. Empty pages, errors and failures clear the host's firstPage flag.
 * onFinish releases the host's isLoading guard and ends any running pull-to-refresh.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.JsonEntity;

class CommentsLoadMoreCallback extends ResponseCallback {
	final CommentFragment host;

	CommentsLoadMoreCallback(CommentFragment host) {
		this.host = host;
	}

	public void appendComments(CommentsData additionalCommentData) {
		if (additionalCommentData != null && additionalCommentData.data != null && additionalCommentData.data.size() > 0) {
			host.commentData.data.addAll(additionalCommentData.data);
			host.commentAdapter.notifyDataSetChanged();
			// A short page, e.g. 9 items when fewer than 15 is the cut-off, also clears firstPage.
			if (additionalCommentData.data.size() < 15) {
				host.firstPage = false;
			}
		} else {
			// An empty or null page while at most one comment is shown drops the data and adapter,
			// detaches the adapter from the list view and hides the list.
			if (host.commentData.data.size() <= 1) {
				host.commentData = null;
				host.commentAdapter = null;
				host.listView.setAdapter(null);
				host.listView.setVisibility(View.GONE);
			}
			host.firstPage = false;
		}
		host.scrollToTarget();
	}

	/**
	 * Reports the callback as invalid once the host fragment is detached.
	 */
	@Override
	public boolean isValid() {
		return !host.isDetached();
	}

	@Override
	public void onError(int statusCode, String errorMsg) {
		super.onError(statusCode, errorMsg);
		host.firstPage = false;
	}
	
	@Override
	public void onFailure(int statusCode, String errorMsg, Throwable error) {
		super.onFailure(statusCode, errorMsg, error);
		host.firstPage = false;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// Cleared on every finish, so the host can start the next page load.
		host.isLoading = false;
		if (host.refreshLayout != null && host.refreshLayout.isRefreshing()) {
			host.refreshLayout.refreshComplete();
		}
	}

	@Override
	public void onSuccess(JsonEntity result) {
		appendComments((CommentsData) result);
	}
}
