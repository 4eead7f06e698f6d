package com.cyvenor.ui.player.chatroom.detail.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.player.bean.CommentEntity;

/**
 * The chat room's host comment pages (the list and a comment's detail) as ChatRoomHostPresenter
 * drives them: loading, the comment list, the voice recording states and the comment dialogs.
 */
public interface ChatRoomHostView {

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void updateCommentList();

    void refreshComplete();

    void showEmptyView();

    void showRecording();

    void finishRecording();

    void cancelRecording();

    void showRecordTip();

    void showRecordCancelTip();

    void updateRecordAnim();

    void showRecordMaxDuration();

    void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment);

    void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment);

    void showDeleteConfirmDialog(int position, @NonNull CommentEntity.Data.Comment comment);

    /** A comment could not be sent (the presenter has shown why). */
    default void sendFailed() {
    }
}
