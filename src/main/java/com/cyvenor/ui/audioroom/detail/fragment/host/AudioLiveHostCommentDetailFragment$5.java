/*
 * Handles the buttons of a confirmation dialog for deleting one comment. The left button only runs
 * the base listener's handling. The right button runs the base handling, asks the presenter to
 * delete the comment, empties the presenter's list, refreshes the adapter and shows the empty
 * view. As in the report handler, build flags choose between a bare copy and a copy wrapped in
 * try/catch.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

class AudioLiveHostCommentDetailFragment$5 extends CommonExceptionDialog.OnButtonClickedListener {
   final AudioLiveHostCommentDetailFragment fragment;
   final CommentEntity.Data.Comment comment;

   AudioLiveHostCommentDetailFragment$5(AudioLiveHostCommentDetailFragment fragment, CommonExceptionDialog dialog, CommentEntity.Data.Comment comment) {
      super(dialog);
      this.fragment = fragment;
      this.comment = comment;
   }

   @Override
   public void onLeftButtonClicked() {
      super.onLeftButtonClicked();
   }

   @Override
   @WithTryCatchRuntime
   public void onRightButtonClicked() {
      // Overseas and debug builds let exceptions through; other builds report them instead.
      if(!AppBaseInfoUtil.isOverSea() && !"debug".equals(AppBaseInfoUtil.getChannel())) {
         try {
            // The base handling runs first, so it still happens when the presenter is null and
            // nothing is deleted.
            super.onRightButtonClicked();
            if(this.fragment.presenter != null) {
               this.fragment.presenter.requestCommentDelete(this.comment);
               // The whole list is cleared, not just the deleted entry, right after the request is
               // issued. A list of 5 comments drops to 0, and the empty view is then shown.
               this.fragment.presenter.mDataList.clear();
               if(this.fragment.commentAdapter != null) {
                  // With a null adapter the list is still cleared, but the view is not refreshed.
                  this.fragment.commentAdapter.notifyDataSetChanged();
               }

               this.fragment.showEmptyView();
            }
         } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
         }

      } else {
         // Same order as the guarded copy, but any throwable propagates to the caller.
         super.onRightButtonClicked();
         if(this.fragment.presenter != null) {
            this.fragment.presenter.requestCommentDelete(this.comment);
            this.fragment.presenter.mDataList.clear();
            if(this.fragment.commentAdapter != null) {
               this.fragment.commentAdapter.notifyDataSetChanged();
            }

            this.fragment.showEmptyView();
         }

      }
   }
}
