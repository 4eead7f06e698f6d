package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for AspectJ around advice on isGrayVersionNeedShowGuide, which calls
 * isGrayVersionNeedShowGuide_aroundBody30.
 */
public class SplashActivity$AjcClosure31 extends AroundClosure {
   public SplashActivity$AjcClosure31(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // Static call, so state holds no activity: slot 0 is an int that Conversions unboxes, and
      // the boolean result is boxed again.
      return Conversions.booleanObject(com.rallerel.imgo.activity.SplashActivity.isGrayVersionNeedShowGuide_aroundBody30(Conversions.intValue(state[0]), (JoinPoint)state[1]));
   }
}
