/*
 * Stores the credit balance from a credits query response into both SettingsManager and
 * SessionManager. success and failed each wrap their static body in a closure and pass it through
 * the crash-handler aspect. The join points for both are described once in ajc$preClinit.
 */
package com.rallerel.player.barrage.layer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.barrage.entity.CreditsQueryEntity;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class CreditsQueryCallback
  extends ImgoHttpCallBack<CreditsQueryEntity.DataBean>
{
  /**
   * Static join point parts for success and failed, built in the static initializer before any
   * response can arrive.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  final BarrageLayer barrageLayer;
  
  static
  {
    ajc$preClinit();
  }
  
  CreditsQueryCallback(BarrageLayer layer)
  {
    this.barrageLayer = layer;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("BarrageLayer.java", CreditsQueryCallback.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.rallerel.player.barrage.layer.BarrageLayer$19", "com.rallerel.player.barrage.entity.CreditsQueryEntity$DataBean", "resultData", "", "void"), 1796);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failed", "com.rallerel.player.barrage.layer.BarrageLayer$19", "com.rallerel.player.barrage.entity.CreditsQueryEntity$DataBean:int:int:java.lang.String:java.lang.Throwable", "resultData:httpStatus:code:info:e", "", "void"), 1808);
  }
  
  @Override
  public void previewCache(CreditsQueryEntity.DataBean resultData) {}
  
  static final void successBody(CreditsQueryCallback callback, CreditsQueryEntity.DataBean resultData, JoinPoint joinPoint)
    throws Throwable
  {
    // A null result counts as a zero balance: total credits and session balance both become 0
    // instead of keeping an older value.
    if (resultData == null)
    {
      SettingsManager.getInstance().setTotalCredits(0);
      SessionManager.getInstance().setBalance(0);
      return;
    }
    // The same value goes to both stores, so they agree; a balance of 120 sets total credits to
    // 120 and session balance to 120.
    SettingsManager.getInstance().setTotalCredits(resultData.balance);
    SessionManager.getInstance().setBalance(resultData.balance);
  }
  
  @Override
  @WithTryCatchRuntime
  public void success(CreditsQueryEntity.DataBean resultData)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, resultData);
      // State order is this, resultData, joinPoint, the order CreditsQuerySuccessClosure casts
      // back.
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CreditsQuerySuccessClosure(new Object[] { this, resultData, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
  
  static final void failedBody(CreditsQueryCallback callback, CreditsQueryEntity.DataBean resultData, int httpStatus, int code, String info, Throwable e, JoinPoint joinPoint)
    throws Throwable
  {
    // Total credits becomes -1 here, unlike the 0 written for a null success, so SettingsManager
    // can tell a failed query from an empty one; the session balance is 0 in both cases.
    SettingsManager.getInstance().setTotalCredits(-1);
    SessionManager.getInstance().setBalance(0);
  }
  
  @Override
  @WithTryCatchRuntime
  public void failed(@Nullable CreditsQueryEntity.DataBean resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e)
  {
    try
    {
      // The join point gets the five arguments with the ints boxed by Conversions.intObject. The
      // closure state repeats them with this first and the join point last, the order
      // CreditsQueryFailedClosure reads.
      Object[] args = new Object[5];
      args[0] = resultData;
      args[1] = Conversions.intObject(httpStatus);
      args[2] = Conversions.intObject(code);
      args[3] = info;
      args[4] = e;
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, args);
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CreditsQueryFailedClosure(new Object[] { this, resultData, Conversions.intObject(httpStatus), Conversions.intObject(code), info, e, joinPoint }).linkClosureAndJoinPoint(69648));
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
