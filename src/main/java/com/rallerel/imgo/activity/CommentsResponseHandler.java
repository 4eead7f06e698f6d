/*
 * Applies a page of comments to the activity's list. The first non-empty page builds the adapter,
 * moves the comment input view out of the scroll container into the list header, and installs the
 * scroll and touch listeners; later pages are appended. An empty result stops auto loading and, if
 * nothing is left to show, undoes that setup so the input sits in the scroll container again.
 * onFinish clears the isCommentsLoading guard that CommentsScrollListener checks before starting
 * another load.
 */
package com.rallerel.imgo.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter2;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.JsonEntity;

class CommentsResponseHandler extends ResponseCallback {
    final LiveConcertActivity activity;
    final boolean reset;

    CommentsResponseHandler(LiveConcertActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    public void handleComments(CommentsData data) {
        // With reset, old rows are cleared in place while the comments object and its adapter
        // stay. A non-empty page is then appended through the else branch, and an empty page leads
        // to the teardown below.
        if (reset && activity.comments != null
                && activity.comments.data.size() > 0) {
            activity.comments.data.clear();
        }
        if (data.data != null && data.data.size() > 0) {
            activity.commentAvatar.setVisibility(View.GONE);
            activity.commentList.setVisibility(View.VISIBLE);
            // comments is null only before the first page or after the teardown below, so this
            // branch does the one-time setup.
            if (activity.comments == null) {
                activity.comments = data;
                activity.commentAdapter = new CommentAdapter2(activity,
                        activity.comments);
                // Moves the input view from the scroll container into the list header
                activity.commentScroll.removeView(activity.commentInputView);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.commentHeader
                        .getLayoutParams();
                // The header gets a top margin while the input sits in the list, and the teardown
                // sets it back to 0.
                params.topMargin = activity.getResources().getDimensionPixelSize(
                        R.dimen.concert_live_button_argin);
                // A view added as a ListView header needs AbsListView.LayoutParams rather than the
                // FrameLayout params it had in the scroll container.
                activity.commentInputView
                        .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT));
                activity.commentList.addHeaderView(activity.commentInputView);
                activity.commentList.setAdapter(activity.commentAdapter);
                CommentsScrollListener listener = new CommentsScrollListener(
                        this);
                activity.commentList.setOnScrollListener(listener);
                // The drag listener that slides the input bar is attached only on API 11 and
                // later, matching the version check in CommentsScrollListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    activity.commentList.setOnTouchListener(
                            new ListViewTouchListener(this));
                }
            } else {
                activity.comments.data.addAll(data.data);
                activity.commentAdapter.notifyDataSetChanged();
            }
            // A page shorter than 15 items is treated as the last one and stops auto loading. For
            // example, 15 items keep it on and 14 turn it off.
            if (data.data.size() < 15) {
                activity.autoRefresh = false;
            }
        } else {
            // A null or empty page also ends auto loading.
            activity.autoRefresh = false;
            // Teardown happens only when nothing is displayed; rows that are already shown stay
            // visible.
            if (activity.comments == null || activity.comments.data.size() == 0) {
                activity.comments = null;
                activity.commentAdapter = null;
                activity.commentList.setAdapter(null);
                activity.commentList
                        .removeHeaderView(activity.commentInputView);
                activity.commentList.setVisibility(View.GONE);
                // The indexOfChild check keeps the input view from being added to the scroll
                // container twice when this branch runs again.
                if (activity.commentScroll
                        .indexOfChild(activity.commentInputView) < 0) {
                    activity.commentInputView
                            .setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT));
                    activity.commentScroll.addView(activity.commentInputView);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.commentHeader
                            .getLayoutParams();
                    params.topMargin = 0;
                }
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing the flag lets CommentsScrollListener start the next page load.
        activity.isCommentsLoading = false;
    }

    @Override
    public void onSuccess(JsonEntity entity) {
        handleComments((CommentsData) entity);
    }
}
