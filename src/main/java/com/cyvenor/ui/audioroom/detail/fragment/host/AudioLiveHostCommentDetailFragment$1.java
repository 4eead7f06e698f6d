/*
 * Bridges the comment list's load-more events to the fragment's presenter. Each public callback
 * builds an AspectJ join point from a static part prepared at class load, then hands itself and
 * that join point to LibTryCatchRuntimeAspect.excuteWithTryCatch through a closure. The static
 * helpers form a chain: a run method fetches the MainAppAspect instance and calls a guard, the
 * guard decides whether to catch failures, and the guard calls the body that asks the presenter
 * for more replies. Both callbacks end in the same presenter request.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveHostCommentDetailFragment$1
  extends MGRecyclerView.LoadMoreListener
{
  /**
   * Static parts for onLoadMore and onLoadMoreAntepenultimate. They are set once in ajc$preClinit
   * and shared by every join point this class creates.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  /**
   * Read on every callback, so the presenter null check sees the fragment's current presenter
   * rather than one captured at construction.
   */
  final AudioLiveHostCommentDetailFragment fragment;

  static
  {
    // Runs at class load so both static parts exist before any callback calls Factory.makeJP;
    // without it makeJP would receive null static parts.
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("AudioLiveHostCommentDetailFragment.java", AudioLiveHostCommentDetailFragment$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$1", "", "", "", "void"), 114);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMoreAntepenultimate", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$1", "", "", "", "void"), 122);
  }

  AudioLiveHostCommentDetailFragment$1(AudioLiveHostCommentDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  static final void runLoadMore_aroundBody1(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint)
    throws Throwable
  {
    // The cast requires the incoming join point to be a ProceedingJoinPoint; otherwise a
    // ClassCastException ends the call before the guard runs.
    guardLoadMore_aroundBody2(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  static final void runLoadMoreAntepenultimate_aroundBody5(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint)
    throws Throwable
  {
    guardLoadMoreAntepenultimate_aroundBody6(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardLoadMore_aroundBody2(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea()) {
      requestMoreReply_aroundBody0(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      requestMoreReply_aroundBody0(self, proceedingJoinPoint);
    } else {
      try
      {
        requestMoreReply_aroundBody0(self, proceedingJoinPoint);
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
  private static final Object guardLoadMoreAntepenultimate_aroundBody6(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea()) {
      requestMoreReplyAntepenultimate_aroundBody4(self, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      requestMoreReplyAntepenultimate_aroundBody4(self, proceedingJoinPoint);
    } else {
      try
      {
        requestMoreReplyAntepenultimate_aroundBody4(self, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  private static final void requestMoreReply_aroundBody0(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint)
    throws Throwable
  {
    // With no presenter the request is skipped without any error.
    if (self.fragment.presenter != null) {
      self.fragment.presenter.requestMoreReply();
    }
  }

  private static final void requestMoreReplyAntepenultimate_aroundBody4(AudioLiveHostCommentDetailFragment$1 self, JoinPoint joinPoint)
    throws Throwable
  {
    // This is the same request as on the onLoadMore path, so nearing the list end and reaching it
    // both trigger requestMoreReply.
    if (self.fragment.presenter != null) {
      self.fragment.presenter.requestMoreReply();
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onLoadMore()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      // The array is handed to the closure in the order listener first, then join point.
      Object[] args = { this, joinPoint };
      aspect.excuteWithTryCatch(new CommentLoadMoreClosure(args).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      // Any throwable escaping the aspect, checked or not, is rethrown unchanged rather than
      // wrapped.
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onLoadMoreAntepenultimate()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, joinPoint };
      aspect.excuteWithTryCatch(new CommentLoadMoreAntepenultimateClosure(args).linkClosureAndJoinPoint(69648));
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
    // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
    // RuntimeException return type only lets callers write throw, so the compiler treats that
    // branch as ending.
    throw (T) thrown;
  }
}
