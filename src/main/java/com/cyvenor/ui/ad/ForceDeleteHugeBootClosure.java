package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for HugeMananger.forceDeleteHugeBoot. state holds the manager and the join point.
 */
class ForceDeleteHugeBootClosure extends AroundClosure {
   ForceDeleteHugeBootClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      HugeMananger.runResetState((HugeMananger) state[0], (JoinPoint) state[1]);
      return null;
   }
}
