/*
 * Handles the send and dismiss callbacks of the barrage input dialog. Neither public method runs
 * its work directly. Each builds a join point and wraps the matching static body in a closure,
 * which BarrageInputSendClosure or BarrageInputDismissClosure turns back into a call to sendBody
 * or onDismissBody. It then hands the closure to the crash-handler aspect's excuteWithTryCatch.
 * The static join point parts are built once in the static initializer, so they exist before
 * either callback can run.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.ui.BarrageInputDialog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class BarrageInputCallback
  implements BarrageInputDialog.ICallback
{
  /**
   * Describes the execution of send and is set once by ajc$preClinit; ajc$tjp_1 does the same for
   * onDismiss.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  private static JoinPoint.StaticPart ajc$tjp_1;
  /**
   * The layer and dialog are captured at construction and only read by the static bodies through
   * the callback instance.
   */
  final BarrageLayer barrageLayer;
  final BarrageInputDialog finalInputDialog;
  
  static
  {
    ajc$preClinit();
  }
  
  BarrageInputCallback(BarrageLayer layer, BarrageInputDialog dialog)
  {
    this.barrageLayer = layer;
    this.finalInputDialog = dialog;
  }
  
  private static void ajc$preClinit()
  {
    Factory factory = new Factory("BarrageLayer.java", BarrageInputCallback.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "send", "com.rallerel.player.barrage.layer.BarrageLayer$20", "", "", "", "void"), 1841);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDismiss", "com.rallerel.player.barrage.layer.BarrageLayer$20", "", "", "", "void"), 1850);
  }
  
  static final void sendBody(BarrageInputCallback callback, JoinPoint joinPoint)
    throws Throwable
  {
    // The keyboard is hidden and the dialog dismissed before the layer writes the barrage, so the
    // input UI is closed by the time writeBarrage and notifyHideController run.
    callback.finalInputDialog.hideSoftInput();
    callback.finalInputDialog.dismiss();
    callback.barrageLayer.writeBarrage();
    callback.barrageLayer.notifyHideController();
  }
  
  @Override
  @WithTryCatchRuntime
  public void send()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
      // The state array holds this instance, then the join point; BarrageInputSendClosure casts
      // state[0] and state[1] in that order, so the two must match.
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputSendClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      // Any throwable from the aspect call is rethrown unchecked, which lets send keep the
      // interface signature with no throws clause.
      throw rethrow$(thrown);
    }
  }
  
  static final void onDismissBody(BarrageInputCallback callback, JoinPoint joinPoint)
    throws Throwable
  {
    // Closing the dialog resumes playback first and then the danmaku on the layer.
    callback.barrageLayer.notifyPlayVideo();
    callback.barrageLayer.resumeDanmaku();
  }
  
  @Override
  @WithTryCatchRuntime
  public void onDismiss()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
      LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputDismissClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
      return;
    }
    catch (Throwable thrown)
    {
      throw rethrow$(thrown);
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
