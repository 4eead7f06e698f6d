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

/**
 * Confirm-dialog listener for deleting one comment at an adapter position. The left button keeps
 * the base behaviour.
 */
class LiveHostFragment$6 extends CommonExceptionDialog.OnButtonClickedListener
{
  private static JoinPoint.StaticPart ajc$tjp_0;
  final LiveHostFragment val$fragment;
  final CommentEntity.Data.Comment val$comment;
  /**
   * Captured at construction and never re-read, so it is the position the comment had when the
   * dialog was built.
   */
  final int val$position;

  static
  {
    Factory localFactory = new Factory("LiveHostFragment.java", LiveHostFragment$6.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$6", "", "", "", "void"), 761);
  }

  // Invoked by the onRightButtonClicked closure; applies MainAppAspect around the body
  static final void onRightButtonClickedAround(LiveHostFragment$6 paramListener, JoinPoint paramJoinPoint)
    throws Throwable
  {
    onRightButtonClickedAdvice(paramListener, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }

  // Overseas and debug builds run the body unguarded; other builds catch and report its failures
  private static final Object onRightButtonClickedAdvice(LiveHostFragment$6 paramListener, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onRightButtonClickedBody(paramListener, paramProceedingJoinPoint);
      return null;
    }
    if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onRightButtonClickedBody(paramListener, paramProceedingJoinPoint);
      return null;
    }
    try
    {
      onRightButtonClickedBody(paramListener, paramProceedingJoinPoint);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      CrashReporter.reportException("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
    }
    return null;
  }

  LiveHostFragment$6(LiveHostFragment paramLiveHostFragment, CommonExceptionDialog paramCommonExceptionDialog, CommentEntity.Data.Comment paramComment, int paramInt)
  {
    super(paramCommonExceptionDialog);
    this.val$fragment = paramLiveHostFragment;
    this.val$comment = paramComment;
    this.val$position = paramInt;
  }

  @Override
  public void onLeftButtonClicked()
  {
    super.onLeftButtonClicked();
  }

  private static final void onRightButtonClickedBody(LiveHostFragment$6 paramListener, JoinPoint paramJoinPoint)
    throws Throwable
  {
    // The base right-button handling runs before the delete request and the list updates.
    paramListener.super$onRightButtonClicked();
    if (paramListener.val$fragment.mPresenter != null)
      paramListener.val$fragment.mPresenter.requestCommentDelete(paramListener.val$comment);
    // Skipped with no adapter or when the position is past the item count; the delete request has
    // already been sent either way.
    if ((paramListener.val$fragment.mAdapter != null) && (paramListener.val$position <= paramListener.val$fragment.mAdapter.getCount()))
    {
      paramListener.val$fragment.mAdapter.notifyItemRemoved(paramListener.val$position);
      // The changed range runs from the removed position to the end. With count 10 and position 3,
      // the 7 items from 3 onward are rebound so their positions refresh.
      paramListener.val$fragment.mAdapter.notifyItemRangeChanged(paramListener.val$position, paramListener.val$fragment.mAdapter.getCount() - paramListener.val$position);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onRightButtonClicked()
  {
    try
    {
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      InstantiateItemClosure localInstantiateItemClosure = new InstantiateItemClosure(new Object[] { this, localJoinPoint });
      localAspect.excuteWithTryCatch(localInstantiateItemClosure.linkClosureAndJoinPoint(69648));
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
    throw (T)paramThrowable;
  }

  /**
   * Lets the static body reach the overridden base method, which super cannot do from a static
   * context.
   */
  private void super$onRightButtonClicked()
  {
    super.onRightButtonClicked();
  }
}
