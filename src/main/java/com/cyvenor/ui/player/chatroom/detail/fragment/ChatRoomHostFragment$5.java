/*
 * Handles the buttons of a comment report-option dialog for a ChatRoomHostFragment. Choosing an
 * option closes the fragment's reportDialog and, when a presenter exists, requests a complaint
 * about the captured comment with the chosen data. Cancel only closes the dialog. Both handlers
 * run their work directly on overseas builds or the "debug" channel. Other builds wrap it in a try
 * block that prints any Throwable and reports it to CrashReporter with the activity stack, so the
 * failure does not propagate.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog.ReportOptionListener;

/**
 * 评论举报选项的回调
 */
class ChatRoomHostFragment$5 implements ReportOptionListener {
    /**
     * The fragment is read at click time, so its current reportDialog and presenter are used, not
     * the ones present at construction.
     */
    final ChatRoomHostFragment fragment;
    /**
     * The comment is captured when the dialog is created and is the subject of the complaint
     * request.
     */
    final CommentEntity.Data.Comment comment;

    ChatRoomHostFragment$5(ChatRoomHostFragment fragment, CommentEntity.Data.Comment comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    @WithTryCatchRuntime
    public void onOptionClick(int optionType, final ComplaintChoosenEntity.Data.Choosen data) {

            boolean enableUploadCrashInfo = false;

            // The overseas check comes first, so the channel is read only for non-overseas builds.
            if (AppBaseInfoUtil.isOverSea()) {
                dismissAndRequestComplaint(optionType, data);

        } else {
            enableUploadCrashInfo = "debug".equals(AppBaseInfoUtil.getChannel());
            if (enableUploadCrashInfo) {
                dismissAndRequestComplaint(optionType, data);

            } else {

                try {
                    dismissAndRequestComplaint(optionType, data);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
                }

            }

        }
    }



    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {

            boolean enableUploadCrashInfo = false;

            if (AppBaseInfoUtil.isOverSea()) {
                dismissDialog();

        } else {
            enableUploadCrashInfo = "debug".equals(AppBaseInfoUtil.getChannel());
            if (enableUploadCrashInfo) {
                dismissDialog();

            } else {

                try {
                    dismissDialog();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
                }

            }

        }
    }

    private void dismissDialog() {
        UserInterfaceHelper.dismiss(this.fragment.reportDialog);
    }

    private void dismissAndRequestComplaint(int type, ComplaintChoosenEntity.Data.Choosen data) {
        // The dialog is dismissed before the presenter check, so it closes even when presenter is
        // null.
        UserInterfaceHelper.dismiss(this.fragment.reportDialog);
        if(this.fragment.presenter!=null) {
            this.fragment.presenter.requestCommentComplaint(comment, data);
        }
    }
}
