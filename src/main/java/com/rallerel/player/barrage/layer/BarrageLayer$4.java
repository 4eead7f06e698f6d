/*
 * Keeps a BarrageLayer's position, seek and reload state in step with playback, driven by player
 * progress and play-state messages. tick and playState box their arguments into a join point and a
 * closure for LibTryCatchRuntimeAspect, and the closures call the static doTick and doPlayState,
 * where the logic sits. Each tick pushes the position to the loader and clears a pending seek once
 * seekDanmaku succeeds. When the view is ready and barrages are rendering, a tick also forces a
 * read if the last request is older than the speed-scaled interval.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.msg.DefaultSubscriber;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BarrageLayer$4
  extends DefaultSubscriber
{
  private static JoinPoint.StaticPart playStateJoinPoint = null;
  private static JoinPoint.StaticPart tickJoinPoint = null;
  final BarrageLayer this$0;
  
  static
  {
    initJoinPoints();
  }
  
  BarrageLayer$4(BarrageLayer layer)
  {
    this.this$0 = layer;
  }
  
  private static void initJoinPoints()
  {
    Factory factory = new Factory("BarrageLayer.java", BarrageLayer$4.class);
    tickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "tick", "com.rallerel.player.barrage.layer.BarrageLayer$4", "int:int:int", "position:tickCount:percent", "", "void"), 309);
    playStateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "playState", "com.rallerel.player.barrage.layer.BarrageLayer$4", "boolean:boolean:boolean", "playing:isPrepared:isCompleted", "", "void"), 339);
  }
  
  /**
   * mCurPosition is written first, before the loader is told of it and before seekDanmaku runs.
   */
  static final void doTick(BarrageLayer$4 self, int position, int tickCount, int percent, JoinPoint joinPoint)
    throws Throwable
  {
    self.this$0.mCurPosition = position;
    if (self.this$0.mLoader != null) {
      self.this$0.mLoader.setCurrentPosition(self.this$0.mCurPosition);
    }
    // isNeedSeek is cleared only on a true result, so it stays set after a false one.
    if (self.this$0.seekDanmaku()) {
      self.this$0.isNeedSeek = false;
    }
    if (self.this$0.isDanmakuViewPrepared())
    {
      self.this$0.loadDanmakus();
      if (ConfigManager.getInstance().isRenderingBarrage())
      {
        // Integer division truncates, so 2999 ms since the last request counts as 2 seconds.
        long elapsedSeconds = (System.currentTimeMillis() - self.this$0.mLastRequestTime) / 1000L;
        // A zero or negative interval would give a threshold of zero or less and force a read on
        // nearly every tick, so it is logged and reset to 60.
        if (self.this$0.mNewInterval <= 0)
        {
          BarrageHelper.saveLog("BarrageLayer.tick: wrong interval, newInterval=" + self.this$0.mNewInterval + " >> 60");
          self.this$0.mNewInterval = 60;
        }
        // The threshold shrinks as playback speeds up. An interval of 60 at speed 2.0 gives 30, so
        // a read is forced once 31 whole seconds have passed.
        float threshold = self.this$0.mNewInterval / self.this$0.mVideoSpeedF;
        if (elapsedSeconds > threshold)
        {
          BarrageHelper.saveLog("BarrageLayer.tick: System did't read barrage too long time! delta=" + elapsedSeconds + ", threshold=" + threshold);
          self.this$0.readBarrage();
        }
      }
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void tick(int position, int tickCount, int percent)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(tickJoinPoint, this, this, new Object[] { Conversions.intObject(position), Conversions.intObject(tickCount), Conversions.intObject(percent) });
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      // The order of the boxed values must match the indices read in
      // BarrageLayer$4$AjcClosure1.run.
      Object[] closureState = { this, Conversions.intObject(position), Conversions.intObject(tickCount), Conversions.intObject(percent), joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$4$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  static final void doPlayState(BarrageLayer$4 self, boolean playing, boolean isPrepared, boolean isCompleted, JoinPoint joinPoint)
  {
    // Only a stop clears pending message 1 from the layer's handler; setting playing to true
    // schedules nothing here.
    self.this$0.isPlaying = playing;
    if (!self.this$0.isPlaying && self.this$0.mHandler != null) {
      self.this$0.mHandler.removeMessages(1);
    }
  }
  
  @Override
  @WithTryCatchRuntime
  public void playState(boolean playing, boolean isPrepared, boolean isCompleted)
  {
    try
    {
      JoinPoint joinPoint = Factory.makeJP(playStateJoinPoint, this, this, new Object[] { Conversions.booleanObject(playing), Conversions.booleanObject(isPrepared), Conversions.booleanObject(isCompleted) });
      LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
      Object[] closureState = { this, Conversions.booleanObject(playing), Conversions.booleanObject(isPrepared), Conversions.booleanObject(isCompleted), joinPoint };
      aspect.excuteWithTryCatch(new BarrageLayer$4$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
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
