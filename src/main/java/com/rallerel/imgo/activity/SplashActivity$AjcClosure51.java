package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on getMgmiAd: run calls getMgmiAd_aroundBody50 with the stored
 * activity and join point.
 */
public class SplashActivity$AjcClosure51 extends AroundClosure {
   public SplashActivity$AjcClosure51(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.getMgmiAd_aroundBody50((com.rallerel.imgo.activity.SplashActivity)state[0], (JoinPoint)state[1]);
      // Always returns null.
      return null;
   }
}
