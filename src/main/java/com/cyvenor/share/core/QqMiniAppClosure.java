package com.cyvenor.share.core;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for ImgoShare.share2QQMiniApp. state holds its arguments and the join point.
 */
class QqMiniAppClosure extends AroundClosure {
   QqMiniAppClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(ImgoShare.shareQqMiniAppInternal((Activity) state[0], (String) state[1], (String) state[2], (String) state[3], (String) state[4], (String) state[5], (String) state[6], (String) state[7], Conversions.intValue(state[8]), (JoinPoint) state[9]));
   }
}
