/*
 * Closure for AspectJ around advice on fetchAdOrShowGuide: run passes the stored activity, String
 * and join point to fetchAdOrShowGuide_aroundBody26.
 */
package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure27 extends AroundClosure {
   public SplashActivity$AjcClosure27(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.fetchAdOrShowGuide_aroundBody26((com.rallerel.imgo.activity.SplashActivity)state[0], (String)state[1], (JoinPoint)state[2]);
      // Always returns null.
      return null;
   }
}
