package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on showGuidance, which calls showGuidance_aroundBody58 with
 * the stored activity and join point.
 */
public class SplashActivity$AjcClosure59 extends AroundClosure {
   public SplashActivity$AjcClosure59(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.showGuidance_aroundBody58((com.rallerel.imgo.activity.SplashActivity)state[0], (JoinPoint)state[1]);
      // Always returns null.
      return null;
   }
}
