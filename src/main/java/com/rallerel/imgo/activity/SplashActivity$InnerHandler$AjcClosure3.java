package com.rallerel.imgo.activity;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on InnerHandler.handleMessage: run calls the static
 * handleMessage_aroundBody2.
 */
public class SplashActivity$InnerHandler$AjcClosure3 extends AroundClosure {
   public SplashActivity$InnerHandler$AjcClosure3(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // Slot 0 is the handler instance rather than the activity, followed by the Message and the
      // join point; null is returned.
      com.rallerel.imgo.activity.SplashActivity.InnerHandler.handleMessage_aroundBody2((com.rallerel.imgo.activity.SplashActivity.InnerHandler)state[0], (Message)state[1], (JoinPoint)state[2]);
      return null;
   }
}
