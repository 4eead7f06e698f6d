/*
 * Countdown timer bound to a ControlData. Each tick is routed through LibTryCatchRuntimeAspect,
 * which runs a closure that calls onTickImpl. That method stores the raw milliseconds in mTickTime
 * and passes whole seconds to ControlData.onTick. Finish is forwarded straight to
 * ControlData.onFinish without going through the aspect.
 */
package com.rallerel.player.control;

import com.rallerel.player.utils.CountDownTimer;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ControlData$7 extends CountDownTimer {
   private static JoinPoint.StaticPart onTickJoinPoint;
   final ControlData this$0;

   static {
      initJoinPoints();
   }

   /**
    * Builds the static join-point descriptor for onTick once, at class load, so each tick only has
    * to create the per-call join point.
    */
   private static void initJoinPoints() {
      Factory factory = new Factory("ControlData.java", ControlData$7.class);
      onTickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTick", "com.rallerel.player.control.ControlData$7", "long", "millisUntilFinished", "", "void"), 1246);
   }

   static final void onTickImpl(ControlData$7 timer, long millisUntilFinished, JoinPoint joinPoint) throws Throwable {
      timer.this$0.mTickTime = millisUntilFinished;
      // Integer division truncates: 4999 ms left gives 4 seconds, and 999 ms gives 0.
      timer.this$0.onTick(millisUntilFinished / 1000L);
   }

   ControlData$7(ControlData data, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.this$0 = data;
   }

   @WithTryCatchRuntime
   public void onTick(long millisUntilFinished) {
      try {
         JoinPoint joinPoint = Factory.makeJP(onTickJoinPoint, this, this, Conversions.longObject(millisUntilFinished));
         LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
         // The state order must match what ControlData$7$OnTickClosure reads: the timer, the boxed
         // milliseconds, then the join point.
         Object[] state = new Object[]{this, Conversions.longObject(millisUntilFinished), joinPoint};
         aspect.excuteWithTryCatch((new ControlData$7$OnTickClosure(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   public void onFinish() {
      this.this$0.onFinish();
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
