/*
 * Ties a BarrageLayer to its page lifecycle. Resume clears the saved-state flag and closes both
 * dialogs; when barrages are rendering, it also shows and empties the view and requests a seek.
 * Stop sets the saved-state flag and hides the danmaku view. Pause and stop both clear the mask
 * manager and detach the layer, but only while the activity is finishing. onResume and onStop go
 * through LibTryCatchRuntimeAspect closures, while onPause and onSaveInstanceState run directly.
 */
package com.rallerel.player.barrage.layer;

import android.os.Bundle;

import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.MaskManager;
import com.rallerel.player.center.BasePageLifecycleListener;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageLayer$5
  extends BasePageLifecycleListener
{
  private static JoinPoint.StaticPart onResumeJoinPoint = null;
  private static JoinPoint.StaticPart onStopJoinPoint = null;
  final BarrageLayer this$0;
  
  static
  {
    initJoinPoints();
  }
  
  BarrageLayer$5(BarrageLayer layer)
  {
    this.this$0 = layer;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("BarrageLayer.java", BarrageLayer$5.class);
    onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.rallerel.player.barrage.layer.BarrageLayer$5", "", "", "", "void"), 353);
    onStopJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.rallerel.player.barrage.layer.BarrageLayer$5", "", "", "", "void"), 377);
  }
  
  static final void doResume(BarrageLayer$5 self, JoinPoint joinPoint)
    throws Throwable
  {
    self.this$0.mIsSavedInstanceState = false;
    self.this$0.dismissFeedbackDialog();
    self.this$0.dismissReportDialog();
    if (ConfigManager.getInstance().isRenderingBarrage())
    {
      // The view is shown before its items are removed, and isNeedSeek is set last;
      // BarrageLayer$4.doTick clears it once seekDanmaku returns true.
      self.this$0.showDanmaku();
      self.this$0.removeAllDanmakus();
      self.this$0.isNeedSeek = true;
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void onResume()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] closureState = { this, joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$5$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  @Override
  public void onPause()
  {
    // When the activity is finishing, this cleanup and the one in doStop can both run, so detach
    // may be called twice. The mPlayer check guards only the listener removal.
    if (this.this$0.mActivity.isFinishing())
    {
      MaskManager.getInstance().clear();
      if (this.this$0.mPlayer != null) {
        this.this$0.mPlayer.mVideoView.removeVideoPTSListener(this.this$0.mOnVideoPtsListener);
      }
      this.this$0.detach();
    }
  }
  
  static final void doStop(BarrageLayer$5 self, JoinPoint joinPoint)
    throws Throwable
  {
    // The flag is set before hiding, matching onSaveInstanceState; within this listener only
    // doResume clears it.
    self.this$0.mIsSavedInstanceState = true;
    self.this$0.hideDanmaku();
    if (self.this$0.mActivity.isFinishing())
    {
      MaskManager.getInstance().clear();
      self.this$0.detach();
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void onStop()
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(onStopJoinPoint, this, this);
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] closureState = { this, joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$5$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle bundle)
  {
    this.this$0.mIsSavedInstanceState = true;
  }
  
  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged and
    // the method never returns normally.
    throw (T)thrown;
  }
}
