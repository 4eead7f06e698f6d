package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.detail.dialog.ReportOptionDialog;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the report-option dialog opened for one comment. It keeps the host fragment and
 * that comment so a chosen reason is filed against it.
 */
class LiveHostFragment$5
  implements ReportOptionDialog.ReportOptionListener
{
  /**
   * Join-point descriptors are built once in the static block and reused by every click; each call
   * only creates its own JoinPoint.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  final LiveHostFragment val$fragment;
  final CommentEntity.Data.Comment val$comment;

  static
  {
    Factory localFactory = new Factory("LiveHostFragment.java", LiveHostFragment$5.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$5", "int:com.rallerel.player.bean.ComplaintChoosenEntity$Data$Choosen", "position:data", "", "void"), 726);
    ajc$tjp_1 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$5", "", "", "", "void"), 735);
  }

  LiveHostFragment$5(LiveHostFragment paramLiveHostFragment, CommentEntity.Data.Comment paramComment)
  {
    this.val$fragment = paramLiveHostFragment;
    this.val$comment = paramComment;
  }

  // Invoked by the onOptionClick closure; applies MainAppAspect around the body
  static final void onOptionClickAround(LiveHostFragment$5 paramListener, int paramInt, ComplaintChoosenEntity.Data.Choosen paramChoosen, JoinPoint paramJoinPoint)
    throws Throwable
  {
    onOptionClickAdvice(paramListener, paramInt, paramChoosen, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }

  /**
   * Cancel counterpart of onOptionClickAround. It declares no checked exception because the cancel
   * advice and body throw none.
   */
  static final void onCancelClickAround(LiveHostFragment$5 paramListener, JoinPoint paramJoinPoint)
  {
    onCancelClickAdvice(paramListener, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }

  // Overseas and debug builds run the body unguarded; other builds catch and report its failures
  private static final Object onOptionClickAdvice(LiveHostFragment$5 paramListener, int paramInt, ComplaintChoosenEntity.Data.Choosen paramChoosen, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onOptionClickBody(paramListener, paramInt, paramChoosen, paramProceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onOptionClickBody(paramListener, paramInt, paramChoosen, paramProceedingJoinPoint);
      return null;
    }
    try
    {
      onOptionClickBody(paramListener, paramInt, paramChoosen, paramProceedingJoinPoint);
    }
    catch (Throwable localThrowable)
    {
      // The failure is printed and reported, then swallowed, so the click returns normally, as on
      // the unguarded paths.
      localThrowable.printStackTrace();
      CrashReporter.reportException("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  private static final Object onCancelClickAdvice(LiveHostFragment$5 paramListener, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onCancelClickBody(paramListener, paramProceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onCancelClickBody(paramListener, paramProceedingJoinPoint);
      return null;
    }
    try
    {
      onCancelClickBody(paramListener, paramProceedingJoinPoint);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      CrashReporter.reportException("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  private static final void onOptionClickBody(LiveHostFragment$5 paramListener, int paramInt, ComplaintChoosenEntity.Data.Choosen paramChoosen, JoinPoint paramJoinPoint)
    throws Throwable
  {
    // The dialog is dismissed first, so it closes even when no presenter exists and no complaint
    // is sent.
    UserInterfaceHelper.dismiss(paramListener.val$fragment.mReportOptionDialog);
    // With a null presenter the choice only closes the dialog. The position argument is never
    // used.
    if (paramListener.val$fragment.mPresenter != null)
      paramListener.val$fragment.mPresenter.requestCommentComplaint(paramListener.val$comment, paramChoosen);
  }

  @Override
  @WithTryCatchRuntime
  public void onOptionClick(int paramInt, ComplaintChoosenEntity.Data.Choosen paramChoosen)
  {
    // Any throwable from the wrapped call is rethrown unchecked, so the interface method keeps its
    // signature without declaring Throwable.
    try
    {
      // The position is boxed because join-point arguments are Objects.
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(paramInt), paramChoosen);
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      // The array holds the listener, the boxed position, the choice and the join point, in that
      // order.
      GetPageNumClosure localGetPageNumClosure = new GetPageNumClosure(new Object[] { this, Conversions.intObject(paramInt), paramChoosen, localJoinPoint });
      localAspect.excuteWithTryCatch(localGetPageNumClosure.linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow$(localThrowable);
    }
  }

  private static final void onCancelClickBody(LiveHostFragment$5 paramListener, JoinPoint paramJoinPoint)
  {
    // Cancel only closes the dialog and files nothing.
    UserInterfaceHelper.dismiss(paramListener.val$fragment.mReportOptionDialog);
  }

  @Override
  @WithTryCatchRuntime
  public void onCancelClick()
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      ChangeBarrageClosure localChangeBarrageClosure = new ChangeBarrageClosure(new Object[] { this, localJoinPoint });
      localAspect.excuteWithTryCatch(localChangeBarrageClosure.linkClosureAndJoinPoint(69648));
    }
    catch (Throwable localThrowable)
    {
      throw rethrow$(localThrowable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable)
    throws T
  {
    // The unchecked cast lets the throwable, checked or not, propagate unchanged. The
    // RuntimeException return type is never produced; it only lets callers write throw
    // rethrow$(...).
    throw (T)paramThrowable;
  }
}
