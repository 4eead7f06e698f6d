package com.cyvenor.offline.apkDownload;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for APKNotificationPool.deleteAPKNotification. state holds the pool, the arguments and the join
 * point.
 */
class DeleteAPKNotificationClosure extends AroundClosure {
   DeleteAPKNotificationClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      APKNotificationPool.deleteNotificationAdvice((APKNotificationPool) state[0], (String) state[1], (JoinPoint) state[2]);
      return null;
   }
}
