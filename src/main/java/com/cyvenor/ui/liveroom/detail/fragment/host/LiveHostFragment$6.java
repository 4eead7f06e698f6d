/*
 * Handles the buttons of a confirmation dialog for deleting one comment at a given list position
 * in the live host fragment. The left button keeps the base class behaviour. The right button goes
 * through the same AspectJ chain as the other click listeners: join point, closure,
 * LibTryCatchRuntimeAspect, then MainAppAspect advice. Its body then runs the base handling, asks
 * the presenter to delete the comment and tells the adapter the row is gone. Fragment, comment and
 * position are captured at construction, while the adapter and presenter are read from the
 * fragment only at click time.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LiveHostFragment$6 extends CommonExceptionDialog.OnButtonClickedListener
{
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveHostFragment val$fragment;
  final CommentEntity.Data.Comment val$comment;
  /**
   * List position of the comment when the dialog was built. It is not checked against the comment
   * again, so it must still point at that row when the user confirms.
   */
  final int val$position;

  static
  {
    Factory factory = new Factory("LiveHostFragment.java", LiveHostFragment$6.class);
    // One static part is enough because only the right button is routed through the aspects.
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$6", "", "", "", "void"), 761);
  }

  // Invoked by the onRightButtonClicked closure; applies MainAppAspect around the body
  static final void onRightButtonClickedAround(LiveHostFragment$6 listener, JoinPoint joinPoint)
    throws Throwable
  {
    onRightButtonClickedAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }

  // Overseas and debug builds run the body unguarded; other builds catch and report its failures
  private static final Object onRightButtonClickedAdvice(LiveHostFragment$6 listener, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onRightButtonClickedBody(listener, proceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onRightButtonClickedBody(listener, proceedingJoinPoint);
      return null;
    }
    try
    {
      onRightButtonClickedBody(listener, proceedingJoinPoint);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  LiveHostFragment$6(LiveHostFragment fragment, CommonExceptionDialog dialog, CommentEntity.Data.Comment comment, int position)
  {
    // The dialog is handed to the base listener, whose button handlers are reached here through
    // super calls.
    super(dialog);
    this.val$fragment = fragment;
    this.val$comment = comment;
    this.val$position = position;
  }

  @Override
  public void onLeftButtonClicked()
  {
    super.onLeftButtonClicked();
  }

  private static final void onRightButtonClickedBody(LiveHostFragment$6 listener, JoinPoint joinPoint)
    throws Throwable
  {
    // Base right-button handling runs before the delete request and the list update.
    listener.super$onRightButtonClicked();
    // With no presenter no delete request is sent, but the adapter below is still notified.
    if (listener.val$fragment.mPresenter != null)
      listener.val$fragment.mPresenter.requestCommentDelete(listener.val$comment);
    if ((listener.val$fragment.mAdapter != null) && (listener.val$position <= listener.val$fragment.mAdapter.getCount()))
    {
      listener.val$fragment.mAdapter.notifyItemRemoved(listener.val$position);
      // Rows after the removed one shift up, so the change covers everything from the position to
      // the current count. For example, position 2 with a count of 5 rebinds three items starting
      // at index 2.
      listener.val$fragment.mAdapter.notifyItemRangeChanged(listener.val$position, listener.val$fragment.mAdapter.getCount() - listener.val$position);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onRightButtonClicked()
  {
    try
    {
      // No arguments are added to the join point because the callback takes none.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      InstantiateItemClosure closure = new InstantiateItemClosure(new Object[] { this, joinPoint });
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
    // T is inferred as RuntimeException by the caller, so the throwable leaves unchanged and
    // unwrapped.
    throw (T)thrown;
  }

  /**
   * Bridge that lets the static body method call the superclass handler, which a static method
   * cannot reach with super.
   */
  private void super$onRightButtonClicked()
  {
    super.onRightButtonClicked();
  }
}
