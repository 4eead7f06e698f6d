/*
 * Closure for AspectJ around advice on onHandleMessage: run passes the stored activity, Message
 * and join point to onHandleMessage_aroundBody18.
 */
package com.rallerel.imgo.activity;

import android.os.Message;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SplashActivity$AjcClosure19 extends AroundClosure {
   public SplashActivity$AjcClosure19(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.onHandleMessage_aroundBody18((com.rallerel.imgo.activity.SplashActivity)state[0], (Message)state[1], (JoinPoint)state[2]);
      // Nothing is produced, so null goes back to the advice.
      return null;
   }
}
