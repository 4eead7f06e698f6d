/*
 * Scroll listener for the fragment's list. When scrolling comes to rest, it reschedules message 22
 * for a logged-in user while the fragment is really visible, and asks FeedHelper to auto-play
 * among the visible feed items. Vertical scroll direction toggles nested scrolling and
 * pull-to-refresh. onScrollStateChanged goes through LibTryCatchRuntimeAspect, a closure, the
 * around body and MainAppAspect's advice before onScrollStateChangedBody runs. onScrolled runs
 * directly, without that wrapping.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FantuanUserHomePageDynamicListFragment$3
  extends RecyclerView.OnScrollListener
{
  /**
   * Static description of onScrollStateChanged's execution, set once by ajc$preClinit.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final FantuanUserHomePageDynamicListFragment fragment;
  
  static
  {
    ajc$preClinit();
  }
  
  FantuanUserHomePageDynamicListFragment$3(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("FantuanUserHomePageDynamicListFragment.java", FantuanUserHomePageDynamicListFragment$3.class);
    // Describes onScrollStateChanged(RecyclerView recyclerView, int newState), whose int argument
    // is why the closure stores the state boxed.
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onScrollStateChanged", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$3", "android.support.v7.widget.RecyclerView:int", "recyclerView:newState", "", "void"), 424);
  }
  
  static final void onScrollStateChangedAroundBody(FantuanUserHomePageDynamicListFragment$3 paramListener, RecyclerView paramRecyclerView, int paramInt, JoinPoint paramJoinPoint)
  {
    onScrollStateChangedAdvice(paramListener, paramRecyclerView, paramInt, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }
  
  // Runs the body directly overseas and on the debug channel; elsewhere crashes are caught and reported.
  private static final Object onScrollStateChangedAdvice(FantuanUserHomePageDynamicListFragment$3 paramListener, RecyclerView paramRecyclerView, int paramInt, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      onScrollStateChangedBody(paramListener, paramRecyclerView, paramInt, paramProceedingJoinPoint);
    }
    else if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      onScrollStateChangedBody(paramListener, paramRecyclerView, paramInt, paramProceedingJoinPoint);
    }
    else
    {
      try
      {
        onScrollStateChangedBody(paramListener, paramRecyclerView, paramInt, paramProceedingJoinPoint);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
        CrashReporter.report("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    return null;
  }
  
  private static final void onScrollStateChangedBody(FantuanUserHomePageDynamicListFragment$3 paramListener, RecyclerView paramRecyclerView, int paramInt, JoinPoint paramJoinPoint)
  {
    // The superclass handler runs first through superOnScrollStateChanged, because a static method
    // cannot call super itself.
    paramListener.superOnScrollStateChanged(paramRecyclerView, paramInt);
    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the dragging and settling states do nothing further.
    if ((paramInt == 0) && (paramListener.fragment.feedManager != null))
    {
      if ((SessionManager.isUserLogined()) && (paramListener.fragment.getRealVisible()))
      {
        // Pending message 22 is removed before it is sent again with a delay of 2000, so each stop
        // restarts the delay instead of adding another.
        paramListener.fragment.removeMessages(22);
        paramListener.fragment.sendMessageDelayed(22, 2000L);
      }
      // Auto-play runs on each idle state whether or not the user is logged in or the fragment is
      // visible.
      FeedHelper.autoPlay(paramListener.fragment.mRvIndex, paramListener.fragment.feedManager.getVisibleItems());
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    try
    {
      // The int is boxed with Conversions.intObject, because join point arguments are objects.
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramRecyclerView, Conversions.intObject(paramInt));
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] arrayOfObject = { this, paramRecyclerView, Conversions.intObject(paramInt), localJoinPoint };
      // The array order of receiver, RecyclerView, boxed state and join point matches the unboxing
      // in DynamicListScrollStateClosure.run.
      localAspect.excuteWithTryCatch(new DynamicListScrollStateClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  // Scrolling down disables nested scrolling and pull-to-refresh; scrolling up enables them again.
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    // paramInt2 is the vertical delta, and zero counts as upward, so a purely horizontal scroll
    // re-enables both.
    if (paramInt2 > 0)
    {
      // Each change happens only when the state differs, and null views are skipped.
      if ((this.fragment.mRvIndex != null) && (this.fragment.mRvIndex.isNestedScrollingEnabled())) {
        this.fragment.mRvIndex.setNestedScrollingEnabled(false);
      }
      if ((this.fragment.mRefreshLayout != null) && (this.fragment.mRefreshLayout.isEnabled())) {
        this.fragment.mRefreshLayout.setEnabled(false);
      }
    }
    else
    {
      if ((this.fragment.mRvIndex != null) && (!this.fragment.mRvIndex.isNestedScrollingEnabled())) {
        this.fragment.mRvIndex.setNestedScrollingEnabled(true);
      }
      if ((this.fragment.mRefreshLayout != null) && (!this.fragment.mRefreshLayout.isEnabled())) {
        this.fragment.mRefreshLayout.setEnabled(true);
      }
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable)
    throws T
  {
    // The erased cast rethrows the caught Throwable unchanged, so onScrollStateChanged needs no
    // throws clause.
    throw (T)paramThrowable;
  }
  
  private void superOnScrollStateChanged(RecyclerView paramRecyclerView, int paramInt)
  {
    // This gives the static body a way to reach the superclass implementation through this
    // instance.
    super.onScrollStateChanged(paramRecyclerView, paramInt);
  }

    /**
     * Runs onScrollStateChangedBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DynamicListScrollStateClosure extends AroundClosure {
        DynamicListScrollStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state is unboxed back to an int with Conversions.intValue, and the args
            // parameter is ignored.
            onScrollStateChangedBody((FantuanUserHomePageDynamicListFragment$3) state[0], (RecyclerView) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }
}
