/*
 * Supplies the pull-to-refresh handler for the comment list. It decides whether a pull may start,
 * and when a refresh begins it resets ChatRoomHelper state and asks the presenter to reload
 * replies. Both PtrHandler callbacks build a join point from a static part prepared at class load
 * and pass it, with their arguments, to LibTryCatchRuntimeAspect through a closure. The static
 * helpers chain run, then guard, then body. The refresh-check guard wraps its boolean in an object
 * so that a caught failure can yield null, which the run method turns back into a primitive.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AudioLiveHostCommentDetailFragment$2
  implements PtrHandler
{
  /**
   * Static parts for checkCanDoRefresh, with its three parameter names, and for onRefreshBegin.
   * They are shared by every join point this class makes.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  final AudioLiveHostCommentDetailFragment fragment;

  static
  {
    // Must run before either callback so that Factory.makeJP gets non-null static parts.
    ajc$preClinit();
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("AudioLiveHostCommentDetailFragment.java", AudioLiveHostCommentDetailFragment$2.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "checkCanDoRefresh", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout:android.view.View:android.view.View", "frame:content:header", "", "boolean"), 133);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefreshBegin", "com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment$2", "in.srain.cube.views.ptr.PtrFrameLayout", "frame", "", "void"), 139);
  }

  AudioLiveHostCommentDetailFragment$2(AudioLiveHostCommentDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  static final void runRefreshBegin_aroundBody5(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, JoinPoint joinPoint)
    throws Throwable
  {
    // The cast requires a ProceedingJoinPoint. The guard's null result is dropped because
    // onRefreshBegin returns nothing.
    guardRefreshBegin_aroundBody6(self, frame, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  static final boolean runCheckCanDoRefresh_aroundBody3(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint)
  {
    // Conversions.booleanValue maps a null result to false, so when the guard catches a failure
    // the pull is refused rather than allowed.
    return Conversions.booleanValue(guardCheckCanDoRefresh_aroundBody8(self, frame, content, header, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
  }

  private static final boolean checkCanDoRefresh_aroundBody2(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint)
  {
    // Delegates entirely to PtrDefaultHandler's default rule; this method adds no condition of its
    // own.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  // Failures are only caught and reported outside overseas and debug builds; a caught failure yields null.
  private static final Object guardCheckCanDoRefresh_aroundBody8(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, View content, View header, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Object result;
    if (AppBaseInfoUtil.isOverSea()) {
      result = Conversions.booleanObject(checkCanDoRefresh_aroundBody2(self, frame, content, header, proceedingJoinPoint));
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      result = Conversions.booleanObject(checkCanDoRefresh_aroundBody2(self, frame, content, header, proceedingJoinPoint));
    } else {
      try
      {
        result = Conversions.booleanObject(checkCanDoRefresh_aroundBody2(self, frame, content, header, proceedingJoinPoint));
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        // Example: if the check throws in a build where failures are caught, the failure is
        // reported and result becomes null, which booleanValue later turns into false.
        result = null;
      }
    }
    return result;
  }

  // Failures are only caught and reported outside overseas and debug builds.
  private static final Object guardRefreshBegin_aroundBody6(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea()) {
      refreshReplyList_aroundBody4(self, frame, proceedingJoinPoint);
    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
      refreshReplyList_aroundBody4(self, frame, proceedingJoinPoint);
    } else {
      try
      {
        refreshReplyList_aroundBody4(self, frame, proceedingJoinPoint);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }

  private static final void refreshReplyList_aroundBody4(AudioLiveHostCommentDetailFragment$2 self, PtrFrameLayout frame, JoinPoint joinPoint)
    throws Throwable
  {
    // Both the helper reset and the refresh request are skipped when no presenter is set.
    if (self.fragment.presenter != null)
    {
      // The reset comes before the refresh request, so helper state is cleared before the
      // presenter is asked for new replies.
      ChatRoomHelper.getInstance().resetState();
      self.fragment.presenter.refreshReply();
    }
  }

  @Override
  @WithTryCatchRuntime
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    try
    {
      // The join point records frame, content and header as arguments. The closure array adds this
      // first and the join point last.
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[] { frame, content, header });
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, frame, content, header, joinPoint };
      // A null returned by the aspect also becomes false here through booleanValue.
      return Conversions.booleanValue(aspect.excuteWithTryCatch(new CommentCheckCanDoRefreshClosure(args).linkClosureAndJoinPoint(69648)));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }

  @Override
  @WithTryCatchRuntime
  public void onRefreshBegin(PtrFrameLayout frame)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, frame);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] args = { this, frame, joinPoint };
      // Follows the same pattern as the refresh check, but takes only the frame as an argument and
      // has no return value to convert.
      aspect.excuteWithTryCatch(new CommentRefreshBeginClosure(args).linkClosureAndJoinPoint(69648));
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
    // The cast is erased, so the original throwable leaves unchanged. The declared return type
    // exists only so callers can write throw.
    throw (T) thrown;
  }
}
