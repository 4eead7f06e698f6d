package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for AspectJ around advice on showPrivacyConfirmView, which calls
 * showPrivacyConfirmView_aroundBody6.
 */
public class SplashActivity$AjcClosure7 extends AroundClosure {
   public SplashActivity$AjcClosure7(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The slots are activity, a boolean unboxed by Conversions and the join point; null is
      // returned.
      com.rallerel.imgo.activity.SplashActivity.showPrivacyConfirmView_aroundBody6((com.rallerel.imgo.activity.SplashActivity)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
