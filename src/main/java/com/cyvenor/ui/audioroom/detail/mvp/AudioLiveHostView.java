package com.cyvenor.ui.audioroom.detail.mvp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.player.bean.CommentEntity;

/**
 * The host comment screens, as their presenter (AudioLiveHostPresenter) drives them: the comment
 * list's loading states, the voice-comment recording and the comment dialogs.
 */
public interface AudioLiveHostView {

    Activity getHostActivity();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void refreshComplete();

    void updateCommentList();

    void showRecording();

    void updateRecordAnim();

    void showRecordTip();

    void showRecordCancelTip();

    void showRecordMaxDuration();

    void finishRecording();

    void cancelRecording();

    void showMoreDialog(int position, @Nullable CommentEntity.Data.Comment comment);

    void showDeleteConfirmDialog(int position, @NonNull CommentEntity.Data.Comment comment);

    void showReportOptionDialog(@NonNull CommentEntity.Data.Comment comment);
}
