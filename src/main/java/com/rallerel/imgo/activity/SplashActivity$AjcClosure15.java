/*
 * Closure for AspectJ around advice on onIntentAction, which calls onIntentAction_aroundBody14
 * with the stored activity, Intent and join point.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SplashActivity$AjcClosure15 extends AroundClosure {
   public SplashActivity$AjcClosure15(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The boolean result is boxed with Conversions.booleanObject because run must return an
      // Object.
      return Conversions.booleanObject(com.rallerel.imgo.activity.SplashActivity.onIntentAction_aroundBody14((com.rallerel.imgo.activity.SplashActivity)state[0], (Intent)state[1], (JoinPoint)state[2]));
   }
}
