package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for AspectJ around advice on isBetaTestVersionFirstStart, which calls
 * isBetaTestVersionFirstStart_aroundBody38 statically.
 */
public class SplashActivity$AjcClosure39 extends AroundClosure {
   public SplashActivity$AjcClosure39(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The join point is the only slot, and the boolean result is boxed for return.
      return Conversions.booleanObject(com.rallerel.imgo.activity.SplashActivity.isBetaTestVersionFirstStart_aroundBody38((JoinPoint)state[0]));
   }
}
