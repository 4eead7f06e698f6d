package com.rallerel.imgo.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on initChannel: run passes the stored activity, String and
 * join point to initChannel_aroundBody46.
 */
public class SplashActivity$AjcClosure47 extends AroundClosure {
   public SplashActivity$AjcClosure47(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.initChannel_aroundBody46((com.rallerel.imgo.activity.SplashActivity)state[0], (String)state[1], (JoinPoint)state[2]);
      // Always returns null.
      return null;
   }
}
