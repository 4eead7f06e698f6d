package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for AspectJ around advice on compareVersionName, which calls
 * compareVersionName_aroundBody34 statically.
 */
public class SplashActivity$AjcClosure35 extends AroundClosure {
   public SplashActivity$AjcClosure35(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The two leading slots are ints unboxed by Conversions, and the third is the join point;
      // the boolean result is boxed again for return.
      return Conversions.booleanObject(com.rallerel.imgo.activity.SplashActivity.compareVersionName_aroundBody34(Conversions.intValue(state[0]), Conversions.intValue(state[1]), (JoinPoint)state[2]));
   }
}
