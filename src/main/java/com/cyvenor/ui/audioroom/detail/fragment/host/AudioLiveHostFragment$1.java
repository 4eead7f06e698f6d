/*
 * Forwards the recycler view's two load-more callbacks from AudioLiveHostFragment to its
 * presenter's requestMoreComment. Both callbacks use the same guard. In overseas or debug-channel
 * builds the call runs bare. In all other builds any Throwable is printed and passed to
 * CrashReporter along with the activity stack. The presenter field is read on each call, so a null
 * presenter turns a callback into a no-op.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.recyclerview.MGRecyclerView.LoadMoreListener;

class AudioLiveHostFragment$1 extends LoadMoreListener {

    /**
     * Outer fragment captured at construction; its presenter is read at call time, not held here.
     */
    final AudioLiveHostFragment fragment;

    AudioLiveHostFragment$1(AudioLiveHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onLoadMore() {
        // Overseas and debug builds let exceptions through; other builds report and swallow them
        if (AppBaseInfoUtil.isOverSea()) {
            requestMoreComment();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                requestMoreComment();
            } else {
                try {
                    requestMoreComment();

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }
    /**
     * Fires on the antepenultimate-item trigger and uses the same build-dependent guard as
     * onLoadMore.
     */
    @Override
    @WithTryCatchRuntime
    public void onLoadMoreAntepenultimate() {
        if (AppBaseInfoUtil.isOverSea()) {
            requestMoreCommentAntepenultimate();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                requestMoreCommentAntepenultimate();
            } else {
                try {
                    requestMoreCommentAntepenultimate();

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

    }

    private void requestMoreComment() {
        if (fragment.presenter != null) {
            fragment.presenter.requestMoreComment();

        }
    }

    /**
     * Makes the same presenter call as requestMoreComment, and the null check skips the request
     * while no presenter is set.
     */
    private void requestMoreCommentAntepenultimate() {
        if (fragment.presenter != null) {
            fragment.presenter.requestMoreComment();
        }
    }

}
