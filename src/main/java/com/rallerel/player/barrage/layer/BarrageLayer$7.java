/*
 * Listens to the danmaku DrawHandler and sends all four of its callbacks through
 * LibTryCatchRuntimeAspect. Each public callback builds a join point from a static part that the
 * class initializer prepares once. It packs itself, any argument and that join point into an
 * array, wraps the array in a closure and hands it to the aspect's excuteWithTryCatch. The static
 * do-methods hold the callback bodies: a shown danmaku's duration goes to SpecialDanmakuManager,
 * and a prepared view makes the owning BarrageLayer log and call startDanmaku. Anything thrown
 * inside each try block is rethrown unchecked through sneakyThrow.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageLayer$7 implements DrawHandler.Callback {
   /**
    * Each static part describes one callback's method-execution signature; initJoinPoints fills
    * all four once, and every instance and call shares them.
    */
   private static JoinPoint.StaticPart updateTimerPart;
   private static JoinPoint.StaticPart drawingFinishedPart;
   private static JoinPoint.StaticPart danmakuShownPart;
   private static JoinPoint.StaticPart preparedPart;
   /**
    * Owning layer; in this class only the prepared path uses it, to call startDanmaku.
    */
   final BarrageLayer barrageLayer;

   static {
      // Runs before any callback can be invoked, since each callback passes one of these static
      // parts to makeJP.
      initJoinPoints();
   }

   private static void initJoinPoints() {
      Factory factory = new Factory("BarrageLayer.java", BarrageLayer$7.class);
      updateTimerPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateTimer", "com.rallerel.player.barrage.layer.BarrageLayer$7", "master.flame.danmaku.danmaku.model.DanmakuTimer", "timer", "", "void"), 762);
      drawingFinishedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "drawingFinished", "com.rallerel.player.barrage.layer.BarrageLayer$7", "", "", "", "void"), 767);
      danmakuShownPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "danmakuShown", "com.rallerel.player.barrage.layer.BarrageLayer$7", "master.flame.danmaku.danmaku.model.BaseDanmaku", "danmaku", "", "void"), 772);
      preparedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "prepared", "com.rallerel.player.barrage.layer.BarrageLayer$7", "", "", "", "void"), 778);
   }

   BarrageLayer$7(BarrageLayer layer) {
      this.barrageLayer = layer;
   }

   static final void doUpdateTimer(BarrageLayer$7 self, DanmakuTimer timer, JoinPoint joinPoint) {
   }

   @Override
   @WithTryCatchRuntime
   public void updateTimer(DanmakuTimer timer) {
      try {
         // A fresh join point is built on every call, with this as both the caller and the target,
         // plus the timer argument.
         JoinPoint joinPoint = Factory.makeJP(updateTimerPart, this, this, timer);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, timer, joinPoint};
         // The array order (this, timer, join point) matches the parameters of doUpdateTimer; the
         // body runs only if the aspect invokes the closure.
         aspect.excuteWithTryCatch((new BarrageLayer$7$AjcClosure1(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Whatever the try block throws, checked or not, leaves updateTimer unwrapped, even
         // though the method declares no exceptions.
         throw sneakyThrow(throwable);
      }
   }

   static final void doDrawingFinished(BarrageLayer$7 self, JoinPoint joinPoint) {
   }

   @Override
   @WithTryCatchRuntime
   public void drawingFinished() {
      try {
         JoinPoint joinPoint = Factory.makeJP(drawingFinishedPart, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new BarrageLayer$7$AjcClosure3(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   static final void doDanmakuShown(BarrageLayer$7 self, BaseDanmaku danmaku, JoinPoint joinPoint) {
      // Each shown danmaku's duration goes to the SpecialDanmakuManager singleton; a null danmaku
      // throws NullPointerException here.
      SpecialDanmakuManager.getInstance().setDuration(danmaku.getDuration());
   }

   @Override
   @WithTryCatchRuntime
   public void danmakuShown(BaseDanmaku danmaku) {
      try {
         JoinPoint joinPoint = Factory.makeJP(danmakuShownPart, this, this, danmaku);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, danmaku, joinPoint};
         // The array order must stay (this, danmaku, join point), the same as the parameters of
         // doDanmakuShown.
         aspect.excuteWithTryCatch((new BarrageLayer$7$AjcClosure5(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   static final void doPrepared(BarrageLayer$7 self, JoinPoint joinPoint) throws Throwable {
      // The log line comes first, so it is written even if startDanmaku on the owning layer then
      // throws.
      BarrageHelper.saveLog("BarrageLayer.prepared: DanmakuView is prepared.");
      self.barrageLayer.startDanmaku();
   }

   @Override
   @WithTryCatchRuntime
   public void prepared() {
      try {
         JoinPoint joinPoint = Factory.makeJP(preparedPart, this, this);
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         Object[] args = new Object[]{this, joinPoint};
         aspect.excuteWithTryCatch((new BarrageLayer$7$AjcClosure7(args)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows any throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates as is; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
