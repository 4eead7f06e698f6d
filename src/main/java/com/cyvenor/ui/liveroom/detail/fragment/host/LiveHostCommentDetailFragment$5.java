/*
 * Listens to a confirm dialog for deleting one comment in the host comment detail fragment. The
 * right button first runs the base listener's handling, then, if the fragment has a presenter,
 * requests deletion, clears the presenter's whole data list, refreshes the adapter and shows the
 * empty view. The left button only defers to the base class. The right-button callback takes the
 * same join point and crash-guard path as the report listener.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveHostCommentDetailFragment$5 extends CommonExceptionDialog.OnButtonClickedListener {
   private static JoinPoint.StaticPart onRightButtonClickedJoinPoint = null;
   final LiveHostCommentDetailFragment fragment;
   final CommentEntity.Data.Comment comment;

   static {
      ajc$preClinit();
   }

   LiveHostCommentDetailFragment$5(LiveHostCommentDetailFragment fragment, CommonExceptionDialog dialog, CommentEntity.Data.Comment comment) {
      // The dialog goes to the base listener, which the inherited button handlers rely on.
      super(dialog);
      this.fragment = fragment;
      this.comment = comment;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("LiveHostCommentDetailFragment.java", LiveHostCommentDetailFragment$5.class);
      // This signature has no parameters, matching onRightButtonClicked, which takes none.
      onRightButtonClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment$5", "", "", "", "void"), 579);
   }

   static final void invokeRightButtonClicked(LiveHostCommentDetailFragment$5 listener, JoinPoint joinPoint) throws Throwable {
      onRightButtonClicked_aroundBody0(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Overseas and debug builds run the body unguarded; other builds report its crashes.
   private static final Object onRightButtonClicked_aroundBody0(LiveHostCommentDetailFragment$5 listener, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
      if(AppBaseInfoUtil.isOverSea()) {
         doRightButtonClicked(listener, proceedingJoinPoint);
      } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
         doRightButtonClicked(listener, proceedingJoinPoint);
      } else {
         try {
            doRightButtonClicked(listener, proceedingJoinPoint);
         } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
         }
      }

      return null;
   }

   private static final void doRightButtonClicked(LiveHostCommentDetailFragment$5 listener, JoinPoint joinPoint) throws Throwable {
      // The static helper cannot use super, so super$onRightButtonClicked reaches the base
      // handler, which runs before any deletion work.
      listener.super$onRightButtonClicked();
      if(listener.fragment.presenter != null) {
         listener.fragment.presenter.requestCommentDelete(listener.comment);
         // The whole list is cleared, not just the deleted comment, so every loaded comment leaves
         // the screen without waiting for the delete result.
         listener.fragment.presenter.mDataList.clear();
         // Without an adapter the list is still cleared and the empty view still shown; only the
         // refresh is skipped.
         if(listener.fragment.commentAdapter != null) {
            listener.fragment.commentAdapter.notifyDataSetChanged();
         }

         // Shown whenever a presenter exists, whatever the outcome of the delete request.
         listener.fragment.showEmptyView();
      }

   }

   @Override
   public void onLeftButtonClicked() {
      super.onLeftButtonClicked();
   }

   @Override
   @WithTryCatchRuntime
   public void onRightButtonClicked() {
      try {
         JoinPoint joinPoint = Factory.makeJP(onRightButtonClickedJoinPoint, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new RightButtonClickClosure(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow$(thrown);
      }
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Gives the static helper a way to call the base class's onRightButtonClicked.
    */
   private void super$onRightButtonClicked() {
      super.onRightButtonClicked();
   }
}
