/*
 * Confirms deletion of a comment in a ChatRoomHostFragment. The left button defers to the base
 * listener. The right button calls the base right-button action, asks the presenter, if any, to
 * delete the comment, and then notifies the comment adapter that the row was removed and the rows
 * after it shifted. Build handling matches the report callback: overseas and "debug" channel
 * builds run the work directly, and other builds catch, print and report any Throwable.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

/**
 * 评论删除确认回调
 */
class ChatRoomHostFragment$6 extends CommonExceptionDialog.OnButtonClickedListener {
    final ChatRoomHostFragment fragment;
    final CommentEntity.Data.Comment comment;
    /**
     * Adapter index of the comment's row, used only for the removal notifications.
     */
    final int position;

    ChatRoomHostFragment$6(ChatRoomHostFragment fragment, CommonExceptionDialog dialog, CommentEntity.Data.Comment comment, int position) {
        super(dialog);
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {

            boolean enableUploadCrashInfo = false;

            if (AppBaseInfoUtil.isOverSea()) {
            dismissAndNothing();

        } else {
            enableUploadCrashInfo = "debug".equals(AppBaseInfoUtil.getChannel());
            if (enableUploadCrashInfo) {
            dismissAndNothing();

            } else {

                try {
                    dismissAndNothing();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
                }

            }

        }
    }

    private void dismissAndNothing() {
        super.onRightButtonClicked();
        if (this.fragment.presenter != null) {
            this.fragment.presenter.requestCommentDelete(this.comment);
        }
        // The bound allows position equal to getCount(). For example, count 5 and position 5 gives
        // notifyItemRemoved(5) and a changed range of 0 rows.
        if (this.fragment.commentAdapter != null && position <= this.fragment.commentAdapter.getCount()) {
            this.fragment.commentAdapter.notifyItemRemoved(position);
            // The range runs from position to the current end. With count 8 and position 3, the 5
            // rows 3 to 7 are rebound so their shown positions refresh.
            this.fragment.commentAdapter.notifyItemRangeChanged(position, this.fragment.commentAdapter.getCount() - position);
        }
    }
}
