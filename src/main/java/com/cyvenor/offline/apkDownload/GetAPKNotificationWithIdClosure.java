package com.cyvenor.offline.apkDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for APKNotificationPool.getAPKNotification(url, id). state holds the pool, the arguments and the join
 * point.
 */
class GetAPKNotificationWithIdClosure extends AroundClosure {
   GetAPKNotificationWithIdClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return APKNotificationPool.getAPKNotificationWithIdAdvice((APKNotificationPool) state[0], (String) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
   }
}
