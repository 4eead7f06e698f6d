/*
 * Applies one page of comments to the user comments screen. The first non-empty reply creates the
 * adapter and reveals the list. Later replies replace the list when pageCount is 1 and append
 * otherwise. An empty page turns paging off and undoes the scroll listener's page increment.
 * onFinish clears the loading flag, ends the refresh and detaches the given footer.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.ToastUtils;

class CommentsLoadCallback extends ResponseCallback {

    final UserCommentsActivity activity;

    final LoadingFooter callback;

    CommentsLoadCallback(UserCommentsActivity activity, LoadingFooter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handleComments(CommentsData data) {
        if (data != null) {
            if (activity.commentAdapter == null) {
                // With no adapter yet, an empty first page returns early and leaves the loading
                // layout and paging state untouched.
                if (data.data == null || data.data.isEmpty()) {
                    return;
                }
                activity.loadingLayout.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.commentAdapter = new CommentAdapter(activity, data.data);
                activity.commentList.setVisibility(View.VISIBLE);

                activity.commentList.setAdapter(activity.commentAdapter);
                // A short first page disables scroll paging: 12 items turns it off, while 15 keeps
                // it on.
                if (data.data.size() < 15) {
                    activity.firstLoad = false;
                }
            } else {
                if (activity.pageCount == 1) {
                    activity.commentAdapter.getComments().clear();
                }
                if (data.data != null) {
                    activity.commentAdapter.getComments().addAll(data.data);
                }
                activity.commentAdapter.notifyDataSetChanged();
            }

            // Example: an empty page 3 shows the no-more toast if comments exist, turns paging off
            // and sets pageCount back to 2.
            if (data.data == null || data.data.size() == 0) {
                if (activity.commentAdapter.getComments().size() != 0) {
                    ToastUtils.showToast(R.string.toast_comment_no_more);
                }
                activity.firstLoad = false;
                if (activity.pageCount > 1) {
                    activity.pageCount--;
                }
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Code 10007 brings back the loading layout and drops the adapter, so the next success
        // rebuilds the list as a first load.
        if (code == 10007) {
            activity.refreshLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            if (activity.commentAdapter != null) {
                activity.commentAdapter = null;
            }
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loading = false;
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.refreshComplete();
        }

        // Loads started with a null footer have nothing to detach.
        if (this.callback != null) {
            this.callback.detach();
        }
    }

    @Override
    public void onSuccess(JsonEntity json) {
        handleComments((CommentsData) json);

    }
}
