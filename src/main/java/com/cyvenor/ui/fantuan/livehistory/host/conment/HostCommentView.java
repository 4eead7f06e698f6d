package com.cyvenor.ui.fantuan.livehistory.host.conment;

import android.app.Activity;

import com.rallerel.player.bean.CommentEntity;

/**
 * The live replay's host comment screens (the comment list and one comment's replies), as their
 * presenter (FantuanLiveHistoryHostCommentPresenter) drives them.
 */
public interface HostCommentView {

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void refreshComplete();

    void updateCommentList();

    /** A comment of the list changed (a reply was sent to it); the list screen reloads. */
    default void onCommentChanged(CommentEntity.Data.Comment comment) {
    }

    /** The comment whose replies the detail screen shows. */
    default void setCurrentComment(CommentEntity.Data.Comment comment) {
    }
}
