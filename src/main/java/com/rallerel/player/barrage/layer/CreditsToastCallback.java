/*
 * Handles the response to a credits task toast request. When the result carries a toast, it shows
 * it through CreditsToastManager on the layer's activity and reports a "c_successtasktoast" event.
 * Otherwise, or on failure, it shows the plain message given to the constructor. Every callback,
 * even the empty previewCache, runs through a closure handed to the crash-handler aspect. The join
 * points are prepared once in the static initializer.
 */
package com.rallerel.player.barrage.layer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class CreditsToastCallback
  extends ImgoHttpCallBack<CreditsTaskToastEntity>
{
  /**
   * One static join point part per callback: previewCache, success and failed.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  private static JoinPoint.StaticPart ajc$tjp_2;
  final BarrageLayer barrageLayer;
  /**
   * Fallback text passed to ToastUtil whenever no task toast is shown.
   */
  final String msg;
  
  static
  {
    ajc$preClinit();
  }
  
  CreditsToastCallback(BarrageLayer layer, String msg)
  {
    this.barrageLayer = layer;
    this.msg = msg;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("BarrageLayer.java", CreditsToastCallback.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "previewCache", "com.rallerel.player.barrage.layer.BarrageLayer$16", "com.rallerel.imgo.vod.CreditsTaskToastEntity", "resultData", "", "void"), 1678);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.rallerel.player.barrage.layer.BarrageLayer$16", "com.rallerel.imgo.vod.CreditsTaskToastEntity", "resultData", "", "void"), 1683);
    ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failed", "com.rallerel.player.barrage.layer.BarrageLayer$16", "com.rallerel.imgo.vod.CreditsTaskToastEntity:int:int:java.lang.String:java.lang.Throwable", "resultData:httpStatus:code:info:e", "", "void"), 1696);
  }
  
  /**
   * Empty: cached preview data shows nothing, and only a live response can produce a toast.
   */
  static final void previewCacheBody(CreditsToastCallback callback, CreditsTaskToastEntity resultData, JoinPoint joinPoint) {}
  
  @Override
  @WithTryCatchRuntime
  public void previewCache(CreditsTaskToastEntity resultData)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, resultData);
      // The empty body still goes through the aspect in the same way as the other callbacks.
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CreditsToastPreviewClosure(new Object[] { this, resultData, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
  
  static final void successBody(CreditsToastCallback callback, CreditsTaskToastEntity resultData, JoinPoint joinPoint)
  {
    // The null check comes first so hasToast is never called on null, and a null result falls
    // through to the fallback message.
    if ((resultData != null) && (resultData.hasToast()))
    {
      // The toast and the report share the "v_play" label; the toast uses the layer's activity as
      // its context.
      CreditsToastManager.getInstance().showToast(callback.barrageLayer.mActivity, resultData, 7, "v_play");
      ReportManager.getInstance().reportCv("c_successtasktoast", "v_play", null);
      return;
    }
    // A null result also reaches this branch and logs the same text, although no entity exists.
    MLog.e("0", "BarrageLayer", "requestCreditsToast() resultData.hasToast == false");
    ToastUtil.showToastShort(callback.msg);
  }
  
  @Override
  @WithTryCatchRuntime
  public void success(CreditsTaskToastEntity resultData)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, resultData);
      // State order is this, resultData, joinPoint, matching the casts in
      // CreditsToastSuccessClosure.
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CreditsToastSuccessClosure(new Object[] { this, resultData, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
  
  static final void failedBody(CreditsToastCallback callback, CreditsTaskToastEntity resultData, int httpStatus, int code, String info, Throwable e, JoinPoint joinPoint)
  {
    // The fallback is shown only while the layer still has an activity; the failure details are
    // not used.
    if (callback.barrageLayer.mActivity != null) {
      ToastUtil.showToastShort(callback.msg);
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void failed(@Nullable CreditsTaskToastEntity resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e)
  {
    try
    {
      // The five arguments are boxed for the join point, and the closure state repeats them
      // between this and the join point, the order CreditsToastFailedClosure reads.
      Object[] args = new Object[5];
      args[0] = resultData;
      args[1] = Conversions.intObject(httpStatus);
      args[2] = Conversions.intObject(code);
      args[3] = info;
      args[4] = e;
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, args);
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CreditsToastFailedClosure(new Object[] { this, resultData, Conversions.intObject(httpStatus), Conversions.intObject(code), info, e, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      // Rethrows unchecked so failed keeps the overridden signature.
      throw rethrow$(thrown);
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
