package com.cyvenor.offline.apkDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for APKNotificationPool.getAPKNotification. state holds the pool, the arguments and the join
 * point.
 */
class GetAPKNotificationClosure extends AroundClosure {
   GetAPKNotificationClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return APKNotificationPool.getAPKNotificationAdvice((APKNotificationPool) state[0], (String) state[1], (JoinPoint) state[2]);
   }
}
