/*
 * HTTP callback for one page of the user's dynamic feed. On success, a non-empty list goes to the
 * fragment's showDynamicList and load-more is re-enabled; an empty page can instead add an item of
 * type -2000 at the end. On failure, the base handling runs and the error is reported with the
 * request URL, if any. success does not run its body directly: it hands a JoinPoint and closure to
 * LibTryCatchRuntimeAspect, whose closure calls successAroundBody, then successAdvice under
 * MainAppAspect, then successBody. previewCache ignores cached data.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FantuanUserHomePageDynamicListFragment$12
  extends ImgoHttpCallBack<FantuanFeedEntity>
{
  /**
   * Static description of success's execution, set once by ajc$preClinit and shared by every
   * JoinPoint that success makes.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  final FantuanUserHomePageDynamicListFragment fragment;
  
  static
  {
    ajc$preClinit();
  }
  
  FantuanUserHomePageDynamicListFragment$12(FantuanUserHomePageDynamicListFragment paramFantuanUserHomePageDynamicListFragment)
  {
    this.fragment = paramFantuanUserHomePageDynamicListFragment;
  }
  
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("FantuanUserHomePageDynamicListFragment.java", FantuanUserHomePageDynamicListFragment$12.class);
    // Describes success(FantuanFeedEntity resultData) returning void, so the join point the
    // aspects receive names that method.
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "success", "com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment$12", "com.cyvenor.ui.fantuan.entity.FantuanFeedEntity", "resultData", "", "void"), 963);
  }
  
  static final void successAroundBody(FantuanUserHomePageDynamicListFragment$12 paramCallBack, FantuanFeedEntity paramFantuanFeedEntity, JoinPoint paramJoinPoint)
    throws Throwable
  {
    successAdvice(paramCallBack, paramFantuanFeedEntity, paramJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)paramJoinPoint);
  }
  
  // Runs the body directly overseas and on the debug channel; elsewhere crashes are caught and reported.
  private static final Object successAdvice(FantuanUserHomePageDynamicListFragment$12 paramCallBack, FantuanFeedEntity paramFantuanFeedEntity, JoinPoint paramJoinPoint, MainAppAspect paramMainAppAspect, ProceedingJoinPoint paramProceedingJoinPoint)
    throws Throwable
  {
    if (AppBaseInfoUtil.isOverSea())
    {
      successBody(paramCallBack, paramFantuanFeedEntity, paramProceedingJoinPoint);
    }
    else if ("debug".equals(AppBaseInfoUtil.getChannel()))
    {
      successBody(paramCallBack, paramFantuanFeedEntity, paramProceedingJoinPoint);
    }
    else
    {
      try
      {
        successBody(paramCallBack, paramFantuanFeedEntity, paramProceedingJoinPoint);
      }
      catch (Throwable localThrowable)
      {
        localThrowable.printStackTrace();
        CrashReporter.report("1", localThrowable, ImgoApplication.getApplicationLike().getActivityStack());
      }
    }
    // The result is always null, since the wrapped method returns void.
    return null;
  }
  
  @Override
  public void failed(@Nullable FantuanFeedEntity paramFantuanFeedEntity, int paramInt1, int paramInt2, @Nullable String paramString, @Nullable Throwable paramThrowable)
  {
    super.failed(paramFantuanFeedEntity, paramInt1, paramInt2, paramString, paramThrowable);
    // getTraceObject may be null, and then the URL reported is null as well.
    String str = getTraceObject() != null ? getTraceObject().getUrl() : null;
    // The codes go out as strings, with the second int before the first.
    UEECReportEvent.createEvent().reportRequestURlError(paramString, str, String.valueOf(paramInt2), String.valueOf(paramInt1));
  }
  
  @Override
  public void previewCache(FantuanFeedEntity paramFantuanFeedEntity) {}
  
  private static final void successBody(FantuanUserHomePageDynamicListFragment$12 paramCallBack, FantuanFeedEntity paramFantuanFeedEntity, JoinPoint paramJoinPoint)
    throws Throwable
  {
    FantuanUserHomePageDynamicListFragment fragment = paramCallBack.fragment;
    // If data or list is null, neither branch matches and nothing in the fragment changes.
    if ((paramFantuanFeedEntity.data != null) && (paramFantuanFeedEntity.data.list != null) && (paramFantuanFeedEntity.data.list.size() != 0))
    {
      fragment.showDynamicList(paramFantuanFeedEntity, true);
      fragment.canLoadMore = true;
    }
    // An empty page appends a single item of type -2000 unless the list already ends with one.
    else if ((paramFantuanFeedEntity.data != null) && (paramFantuanFeedEntity.data.list != null) && (paramFantuanFeedEntity.data.list.size() == 0) && (fragment.feedManager != null) && (fragment.feedManager.items != null) && (fragment.feedManager.items.size() > 0) && (((FantuanRecommendItem)fragment.feedManager.items.get(fragment.feedManager.items.size() - 1)).itemType != -2000))
    {
      FantuanRecommendItem localFantuanRecommendItem = new FantuanRecommendItem(-2000);
      fragment.feedManager.addItem(localFantuanRecommendItem);
      // The position is size minus 1 after the add, which is the new last slot; for example, 10
      // items become 11 and position 10 is reported.
      fragment.adapter.notifyItemInserted(fragment.feedManager.items.size() - 1);
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void success(FantuanFeedEntity paramFantuanFeedEntity)
  {
    try
    {
      // The join point records this callback as both this and target, with the entity as its only
      // argument.
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramFantuanFeedEntity);
      LibTryCatchRuntimeAspect localAspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] arrayOfObject = { this, paramFantuanFeedEntity, localJoinPoint };
      // The array holds receiver, entity and join point in the order that
      // DynamicListSuccessClosure.run casts them back.
      localAspect.excuteWithTryCatch(new DynamicListSuccessClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      // rethrow$ lets any Throwable, checked or not, leave success unchanged even though success
      // declares none.
      throw rethrow$(undeclared$);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow$(Throwable paramThrowable)
    throws T
  {
    // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
    // return type only lets callers write throw.
    throw (T)paramThrowable;
  }

    /**
     * Runs successAroundBody for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class DynamicListSuccessClosure extends AroundClosure {
        DynamicListSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The args passed in are ignored, and the captured state is read instead.
            successAroundBody((FantuanUserHomePageDynamicListFragment$12) state[0], (FantuanFeedEntity) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
