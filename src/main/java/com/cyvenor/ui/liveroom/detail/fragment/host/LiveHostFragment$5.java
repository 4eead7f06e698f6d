/*
 * Listens to the report-option dialog opened for one comment in the live host fragment. Picking an
 * option closes the dialog and asks the fragment's presenter to file a complaint about that
 * comment with the chosen entry; cancelling only closes the dialog. Each public callback builds an
 * AspectJ join point from a static part prepared when the class loads, wraps its arguments in a
 * closure and hands that closure to LibTryCatchRuntimeAspect. From there the Around methods pass
 * through the Advice methods to the Body methods that do the work. The fragment and comment are
 * captured at construction, while the fragment's dialog and presenter fields are read only when a
 * click arrives.
 */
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

class LiveHostFragment$5
  implements ReportOptionDialog.ReportOptionListener
{
  /**
   * Static join point descriptors for the two callbacks. They are built once when the class loads
   * and reused on every click, so each call only creates the dynamic join point in makeJP.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  /**
   * Captured outer fragment. Its mReportOptionDialog and mPresenter fields are read on each click,
   * not copied here.
   */
  final LiveHostFragment val$fragment;
  /**
   * The comment the dialog was opened for, passed unchanged to requestCommentComplaint.
   */
  final CommentEntity.Data.Comment val$comment;

  static
  {
    // Each static part records a method signature (modifiers, declaring type, parameter types and
    // names, return type), so aspects can see which callback is running.
    Factory factory = new Factory("LiveHostFragment.java", LiveHostFragment$5.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$5", "int:com.rallerel.player.bean.ComplaintChoosenEntity$Data$Choosen", "position:data", "", "void"), 726);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$5", "", "", "", "void"), 735);
  }

  LiveHostFragment$5(LiveHostFragment fragment, CommentEntity.Data.Comment comment)
  {
    this.val$fragment = fragment;
    this.val$comment = comment;
  }

  // Invoked by the onOptionClick closure; applies MainAppAspect around the body
  static final void onOptionClickAround(LiveHostFragment$5 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint)
    throws Throwable
  {
    onOptionClickAdvice(listener, position, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  /**
   * Same path as onOptionClickAround for the cancel callback, which has no arguments to forward.
   */
  static final void onCancelClickAround(LiveHostFragment$5 listener, JoinPoint joinPoint)
  {
    onCancelClickAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  // Overseas and debug builds run the body unguarded; other builds catch and report its failures
  private static final Object onOptionClickAdvice(LiveHostFragment$5 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onOptionClickBody(listener, position, data, proceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onOptionClickBody(listener, position, data, proceedingJoinPoint);
      return null;
    }
    try
    {
      onOptionClickBody(listener, position, data, proceedingJoinPoint);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      // A caught failure is swallowed after it is printed and reported, so the click ends normally
      // and the method still returns null.
      CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  /**
   * Same policy as onOptionClickAdvice: failures in the cancel body are reported and swallowed,
   * except in overseas or debug builds, where they propagate to the caller.
   */
  private static final Object onCancelClickAdvice(LiveHostFragment$5 listener, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onCancelClickBody(listener, proceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onCancelClickBody(listener, proceedingJoinPoint);
      return null;
    }
    try
    {
      onCancelClickBody(listener, proceedingJoinPoint);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  private static final void onOptionClickBody(LiveHostFragment$5 listener, int position, ComplaintChoosenEntity.Data.Choosen data, JoinPoint joinPoint)
    throws Throwable
  {
    // Dismiss runs first, so the dialog closes even when no presenter is attached and no complaint
    // is sent.
    UserInterfaceHelper.dismiss(listener.val$fragment.mReportOptionDialog);
    // A null presenter silently drops the complaint. The position argument is not used by this
    // body.
    if (listener.val$fragment.mPresenter != null)
      listener.val$fragment.mPresenter.requestCommentComplaint(listener.val$comment, data);
  }

  @Override
  @WithTryCatchRuntime
  public void onOptionClick(int position, ComplaintChoosenEntity.Data.Choosen data)
  {
    try
    {
      // Position is boxed because join point arguments are objects. The order this, position, data
      // matches the array handed to the closure.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(position), data);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      GetPageNumClosure closure = new GetPageNumClosure(new Object[] { this, Conversions.intObject(position), data, joinPoint });
      // LibTryCatchRuntimeAspect runs the closure, and anything it lets escape is caught below.
      aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      // rethrow$ lets a checked Throwable leave this method without wrapping it, even though the
      // method declares no throws clause.
      throw rethrow$(throwable);
    }
  }

  private static final void onCancelClickBody(LiveHostFragment$5 listener, JoinPoint joinPoint)
  {
    // Cancelling never reaches the presenter; it only closes the dialog.
    UserInterfaceHelper.dismiss(listener.val$fragment.mReportOptionDialog);
  }

  @Override
  @WithTryCatchRuntime
  public void onCancelClick()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      // The cancel closure carries only the listener and its join point, since the callback has no
      // parameters.
      ChangeBarrageClosure closure = new ChangeBarrageClosure(new Object[] { this, joinPoint });
      aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
    }
    catch (Throwable throwable)
    {
      throw rethrow$(throwable);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // T is inferred as RuntimeException at the call sites, so the cast has no run-time effect and
    // the original throwable is thrown as is. The RuntimeException return type only lets callers
    // write throw rethrow$(...).
    throw (T)thrown;
  }
}
