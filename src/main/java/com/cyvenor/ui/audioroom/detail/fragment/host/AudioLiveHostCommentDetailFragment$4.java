/*
 * Handles the user's answer in the report-option dialog for one comment. The fragment and comment
 * are fixed at construction and shared by both callbacks. Picking an option closes the fragment's
 * report dialog, then asks the fragment's presenter to file a complaint with that comment and the
 * chosen reason. Cancelling only closes the dialog. Each callback holds the same steps twice, once
 * bare and once inside a try/catch, and build flags decide which copy runs.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.detail.dialog.AudioReportOptionDialog;

class AudioLiveHostCommentDetailFragment$4 implements AudioReportOptionDialog.OptionClickListener {
   final AudioLiveHostCommentDetailFragment fragment;
   final CommentEntity.Data.Comment comment;

   AudioLiveHostCommentDetailFragment$4(AudioLiveHostCommentDetailFragment fragment, CommentEntity.Data.Comment comment) {
      this.fragment = fragment;
      this.comment = comment;
   }

   @Override
   @WithTryCatchRuntime
   public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data) {
      // Overseas and debug builds let exceptions through; other builds report them instead.
      if(AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
         // Dismissing comes before the presenter check, so the dialog closes even when no
         // complaint can be sent.
         UserInterfaceHelper.dismiss(this.fragment.reportDialog);
         if(this.fragment.presenter != null) {
            this.fragment.presenter.requestCommentComplaint(this.comment, data);
         }

      } else {
         // Same steps as the branch above. Here a failure in either the dismiss or the request
         // stops the callback there.
         try {
            UserInterfaceHelper.dismiss(this.fragment.reportDialog);
            if(this.fragment.presenter != null) {
               this.fragment.presenter.requestCommentComplaint(this.comment, data);
            }
         } catch (Throwable throwable) {
            throwable.printStackTrace();
            // The throwable is printed, then passed to CrashReporter with the "1" tag and the
            // activity stack, and the callback returns normally.
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
         }

      }
   }

   @Override
   @WithTryCatchRuntime
   public void onCancelClick() {
      // This condition is the negation of the one in onOptionClick, so here the guarded copy comes
      // first; behaviour per build is the same.
      if(!AppBaseInfoUtil.isOverSea() && !"debug".equals(AppBaseInfoUtil.getChannel())) {
         try {
            UserInterfaceHelper.dismiss(this.fragment.reportDialog);
         } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
         }
      } else {
         UserInterfaceHelper.dismiss(this.fragment.reportDialog);
      }
   }
}
