/*
 * Closure for AspectJ around advice on selfreport: run unpacks the saved state and calls
 * selfreport_aroundBody10 with it.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.task.http.HttpCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SplashActivity$AjcClosure11 extends AroundClosure {
   public SplashActivity$AjcClosure11(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // Slots in order are activity, boxed boolean unboxed by Conversions, HttpCallBack and join
      // point; the result is always null.
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.selfreport_aroundBody10((com.rallerel.imgo.activity.SplashActivity)state[0], Conversions.booleanValue(state[1]), (HttpCallBack)state[2], (JoinPoint)state[3]);
      return null;
   }
}
