package com.rallerel.imgo.activity;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on enterMain: run passes the stored activity, a Bundle and the
 * join point to enterMain_aroundBody62.
 */
public class SplashActivity$AjcClosure63 extends AroundClosure {
   public SplashActivity$AjcClosure63(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.enterMain_aroundBody62((com.rallerel.imgo.activity.SplashActivity)state[0], (Bundle)state[1], (JoinPoint)state[2]);
      // Always returns null.
      return null;
   }
}
