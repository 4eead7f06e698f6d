/*
 * Handles the choice made in the report-option dialog for one comment of the comment detail
 * fragment. Either button first dismisses the fragment's report dialog, and picking an option then
 * hands the comment and the chosen reason to the fragment's presenter.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;

/**
 * 举报点击事件
 */
class ChatRoomCommentDetailFragment$4 implements ReportOptionDialog.ReportOptionListener {


    final ChatRoomCommentDetailFragment fragment;
    final CommentEntity.Data.Comment comment;        //被举报的那条评论


    ChatRoomCommentDetailFragment$4(ChatRoomCommentDetailFragment fragment, CommentEntity.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }


    @Override
    @WithTryCatchRuntime
    public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
        UserInterfaceHelper.dismiss(fragment.mReportOptionDialog);
        if (fragment.mPresenter != null) {
            fragment.mPresenter.requestCommentComplaint(comment, data);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        UserInterfaceHelper.dismiss(fragment.mReportOptionDialog);
    }
}
