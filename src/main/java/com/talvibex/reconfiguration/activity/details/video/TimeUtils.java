/*
 * Formats a duration in milliseconds as "H:MM:SS", or as "MM:SS" when it is under an hour. The
 * public stringForTime does not format anything itself: it hands a closure to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, which calls back into stringForTime_aroundBody0.
 * Each instance reuses one StringBuilder and one Formatter across calls.
 */
package com.talvibex.reconfiguration.activity.details.video;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Formatter;
import java.util.Locale;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class TimeUtils {
   private StringBuilder mFormatBuilder;
   private Formatter mFormatter;
   /**
    * Built once in the static initializer, before any call, because makeJP reads it on every call.
    */
   private static JoinPoint.StaticPart stringForTimeJoinPoint = null;

   static {
      initJoinPoints();
   }

   public TimeUtils() {
      this.mFormatBuilder = new StringBuilder();
      // The Formatter appends into mFormatBuilder and uses the default locale for its digits.
      this.mFormatter = new Formatter(this.mFormatBuilder, Locale.getDefault());
   }

   private static void initJoinPoints() {
      org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("TimeUtils.java", TimeUtils.class);
      stringForTimeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stringForTime", "com.talvibex.reconfiguration.activity.details.video.TimeUtils", "int", "timeMs", "", "java.lang.String"), 21);
   }

   @WithTryCatchRuntime
   public String stringForTime(int timeMs) {
      try {
         JoinPoint joinPoint = Factory.makeJP(stringForTimeJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.intObject(timeMs));
         // The order of the state array must match the slots that TimeUtils$AjcClosure1.run reads.
         return (String)LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch((new TimeUtils$AjcClosure1(new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(timeMs), joinPoint})).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         // Any throwable from the aspect or the body leaves this method unchanged, without
         // wrapping.
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable unchecked
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static final String stringForTime_aroundBody0(TimeUtils utils, int time, JoinPoint joinPoint) {
      time /= 1000;
      int seconds = time % 60;
      int minutes = time / 60 % 60;
      time /= 3600;
      // Clears the previous result, because the formatter appends to this same builder.
      utils.mFormatBuilder.setLength(0);
      // For example, 3725000 ms becomes 3725 s, split as 1 h, 62 % 60 = 2 min and 5 s, giving
      // "1:02:05". 65000 ms becomes "01:05".
      return time > 0?utils.mFormatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(time), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString():utils.mFormatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
   }
}
