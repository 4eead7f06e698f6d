/*
 * Receives the reason picked in the report dialog and files a complaint against the comment
 * captured when the dialog was opened. Both a choice and cancel close the fragment's current
 * report dialog, and the complaint is sent only when a presenter exists.
 */
package com.cyvenor.ui.fantuan.livehistory.host.conment;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;

// 举报类型
class HostCommentReportOptionListener implements ReportOptionDialog.ReportOptionListener {
    final FantuanLiveHistoryHostCommentFragment fragment;
    final CommentEntity.Data.Comment comment;

    HostCommentReportOptionListener(FantuanLiveHistoryHostCommentFragment fragment, CommentEntity.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @WithTryCatchRuntime
    @Override
    public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
        UserInterfaceHelper.dismiss(fragment.reportDialog);
        if (fragment.presenter != null) {
            fragment.presenter.requestCommentComplaint(comment, data);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onCancelClick() {
        UserInterfaceHelper.dismiss(fragment.reportDialog);
    }
}
