/*
 * Handles the four actions of the more-action menu opened for one comment: report, disincline,
 * delete and cancel. Each public callback builds a join point from its own static part and hands
 * itself and that join point to LibTryCatchRuntimeAspect through a closure; static helpers then
 * chain run, guard and body. Every body first dismisses the fragment's moreActionDialog. After
 * that, report opens report options for the captured comment, delete either asks for confirmation
 * or requests deletion and notifies the adapter at the captured position, and disincline and
 * cancel do nothing more.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveHostCommentDetailFragment$3
  implements MoreActionDialog.MoreActionListener
{
  /**
   * One static part per callback: 0 is report, 1 is disincline, 2 is delete and 3 is cancel. Each
   * callback must pass its matching part to makeJP.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  private static JoinPoint.StaticPart ajc$tjp_2 = null;
  private static JoinPoint.StaticPart ajc$tjp_3 = null;
  final AudioLiveHostCommentDetailFragment fragment;
  /**
   * The comment and its list position are fixed at construction, so one listener serves exactly
   * one comment. Position is never recomputed, so it reflects the list as it was when the listener
   * was built.
   */
  final CommentEntity.Data.Comment comment;
  final int position;

  static
  {
    // Runs at class load so all four static parts are set before any callback uses them.
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("AudioLiveHostCommentDetailFragment.java", AudioLiveHostCommentDetailFragment$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReportClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$3", "", "", "", "void"), 495);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDisinclineClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$3", "", "", "", "void"), 502);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDeleteClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$3", "", "", "", "void"), 508);
    ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$3", "", "", "", "void"), 525);
  }

  AudioLiveHostCommentDetailFragment$3(AudioLiveHostCommentDetailFragment fragment, CommentEntity.Data.Comment comment, int position)
  {
    this.fragment = fragment;
    this.comment = comment;
    this.position = position;
  }

  static final void runReportClick_aroundBody1(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    // The cast requires a ProceedingJoinPoint. The guard's null return is dropped.
    guardReportClick_aroundBody2(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  static final void runDisinclineClick_aroundBody7(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    guardDisinclineClick_aroundBody8(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Of the four run methods, only the delete one declares throws Throwable, matching its guard and
   * body.
   */
  static final void runDeleteClick_aroundBody13(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
    throws Throwable
  {
    guardDeleteClick_aroundBody14(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  static final void runCancelClick_aroundBody19(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    guardCancelClick_aroundBody18(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void dismissDialogOnCancel_aroundBody14(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    // Cancel does nothing beyond closing the dialog.
    UserInterfaceHelper.dismiss(self.fragment.moreActionDialog);
  }

  private static final void dismissDialogOnDisincline_aroundBody6(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    // Disincline, like cancel, only closes the dialog here; no request is made about the comment.
    UserInterfaceHelper.dismiss(self.fragment.moreActionDialog);
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardCancelClick_aroundBody18(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea()) {
      // Example: in an overseas build, a failure while dismissing propagates out of this guard to
      // its caller.
      dismissDialogOnCancel_aroundBody14(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      dismissDialogOnCancel_aroundBody14(self, proceedingJoinPoint);
    } else {
      try
      {
        dismissDialogOnCancel_aroundBody14(self, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardDeleteClick_aroundBody14(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea()) {
      handleDeleteClick_aroundBody12(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      handleDeleteClick_aroundBody12(self, proceedingJoinPoint);
    } else {
      try
      {
        handleDeleteClick_aroundBody12(self, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardDisinclineClick_aroundBody8(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea()) {
      dismissDialogOnDisincline_aroundBody6(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      dismissDialogOnDisincline_aroundBody6(self, proceedingJoinPoint);
    } else {
      try
      {
        dismissDialogOnDisincline_aroundBody6(self, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardReportClick_aroundBody2(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea()) {
      showReportOptionDialogOnClick_aroundBody0(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      showReportOptionDialogOnClick_aroundBody0(self, proceedingJoinPoint);
    } else {
      try
      {
        showReportOptionDialogOnClick_aroundBody0(self, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  private static final void handleDeleteClick_aroundBody12(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
    throws Throwable
  {
    // The dialog is dismissed first on both branches, so the confirm dialog never opens on top of
    // the action menu.
    UserInterfaceHelper.dismiss(self.fragment.moreActionDialog);
    // Confirmation is shown only with a presenter, its needDeleteConfirm flag set, and a comment
    // type other than -1001. Every other case deletes at once.
    if ((self.fragment.presenter != null) && (self.fragment.presenter.needDeleteConfirm) && (self.comment.type != -1001)) {
      // On this branch nothing is deleted and the adapter is not notified here; the position and
      // comment are passed on instead.
      self.fragment.showDeleteConfirmDialog(self.position, self.comment);
    } else {
      // Without a presenter no delete request is sent, but the adapter may still be notified
      // below.
      if (self.fragment.presenter != null) {
        // The request receives the comment object; the position is used only for the adapter
        // notifications.
        self.fragment.presenter.requestCommentDelete(self.comment);
      }
      // The bound allows a position equal to getCount(). Example: position 3 with count 10
      // notifies a removal at 3 and a change of 7 items starting at 3. Position 10 with count 10
      // also passes and notifies a change of 0 items.
      if ((self.fragment.adapter != null) && (self.position <= self.fragment.adapter.getCount()))
      {
        self.fragment.adapter.notifyItemRemoved(self.position);
        // The range covers every row from the position to the end, using the count returned by
        // getCount() at this moment.
        self.fragment.adapter.notifyItemRangeChanged(self.position, self.fragment.adapter.getCount() - self.position);
      }
    }
  }

  private static final void showReportOptionDialogOnClick_aroundBody0(AudioLiveHostCommentDetailFragment$3 self, JoinPoint joinPoint)
  {
    UserInterfaceHelper.dismiss(self.fragment.moreActionDialog);
    // The report option dialog receives the captured comment, not a fresh lookup by position.
    self.fragment.showReportOptionDialog(self.comment);
  }

  @Override
  @WithTryCatchRuntime
  public void onCancelClick()
  {
    try
    {
      // Uses ajc$tjp_3, the cancel static part; passing another part would attribute the join
      // point to a different callback.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, joinPoint };
      aspect.excuteWithTryCatch(new CommentCancelClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onDeleteClick()
  {
    try
    {
      // Delete uses static part 2. Any throwable reaching the catch below is rethrown unchanged by
      // rethrow$.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, joinPoint };
      aspect.excuteWithTryCatch(new CommentDeleteClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onDisinclineClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      // The array order, listener first and then join point, matches the other three callbacks.
      Object[] args = { this, joinPoint };
      aspect.excuteWithTryCatch(new CommentDisinclineClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onReportClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, joinPoint };
      // Apart from delete's confirmation path, report is the only action that goes on to open
      // another dialog.
      aspect.excuteWithTryCatch(new CommentReportClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // The cast is erased, so the throwable propagates as it is. The return type only lets callers
    // write throw.
    throw (T) thrown;
  }
}
