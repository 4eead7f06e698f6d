/*
 * Closure for AspectJ around advice on onCreate, which calls onCreate_aroundBody2 with the stored
 * activity, the saved-state Bundle and the join point.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure3 extends AroundClosure {
   public SplashActivity$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.onCreate_aroundBody2((com.rallerel.imgo.activity.SplashActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      // Always returns null.
      return null;
   }
}
