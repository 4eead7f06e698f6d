package com.rallerel.imgo.activity;

import com.teltenix.net.bean.CustomBootAdBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for AspectJ around advice on jumpFromMgmiAd: run passes the stored activity,
 * CustomBootAdBean and join point to jumpFromMgmiAd_aroundBody66.
 */
public class SplashActivity$AjcClosure67 extends AroundClosure {
   public SplashActivity$AjcClosure67(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      com.rallerel.imgo.activity.SplashActivity.jumpFromMgmiAd_aroundBody66((com.rallerel.imgo.activity.SplashActivity)state[0], (CustomBootAdBean)state[1], (JoinPoint)state[2]);
      // Always returns null.
      return null;
   }
}
