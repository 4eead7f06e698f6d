package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for HugeMananger.pauseHugeBootVideo. state holds the manager and the join point.
 */
class PauseHugeBootVideoClosure extends AroundClosure {
   PauseHugeBootVideoClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      HugeMananger.runNotifyPause((HugeMananger) state[0], (JoinPoint) state[1]);
      return null;
   }
}
