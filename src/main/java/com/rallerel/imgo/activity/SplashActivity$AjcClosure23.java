/*
 * Closure for AspectJ around advice on onInitializeData, which calls onInitializeData_aroundBody22
 * with the stored activity and join point.
 */
package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure23 extends AroundClosure {
   public SplashActivity$AjcClosure23(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // Two slots only, since the call takes no other arguments.
      com.rallerel.imgo.activity.SplashActivity.onInitializeData_aroundBody22((com.rallerel.imgo.activity.SplashActivity)state[0], (JoinPoint)state[1]);
      return null;
   }
}
