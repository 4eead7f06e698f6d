package com.cyvenor.offline.apkDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for APKNotificationPool.isContainNotification. state holds the pool, the arguments and the join
 * point.
 */
class IsContainNotificationClosure extends AroundClosure {
   IsContainNotificationClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(APKNotificationPool.isContainNotificationAdvice((APKNotificationPool) state[0], (String) state[1], (JoinPoint) state[2]));
   }
}
