package com.rallerel.imgo.activity;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.net.bean.CustomBootAdBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for AspectJ around advice on handlerAdListener, which calls
 * handlerAdListener_aroundBody54 with six stored values.
 */
public class SplashActivity$AjcClosure55 extends AroundClosure {
   public SplashActivity$AjcClosure55(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The slots in order are activity, long, boolean, ad event type, CustomBootAdBean and join
      // point; Conversions unboxes the long and the boolean, and the order must match the call's
      // parameters.
      com.rallerel.imgo.activity.SplashActivity.handlerAdListener_aroundBody54((com.rallerel.imgo.activity.SplashActivity)state[0], Conversions.longValue(state[1]), Conversions.booleanValue(state[2]), (AdsListener.AdsEventType)state[3], (CustomBootAdBean)state[4], (JoinPoint)state[5]);
      return null;
   }
}
