package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for HugeMananger.onHugeSmallVideoMiddle. state holds the manager and the join point.
 */
class OnHugeSmallVideoMiddleClosure extends AroundClosure {
   OnHugeSmallVideoMiddleClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      HugeMananger.runNotifySmallVideoMiddle((HugeMananger) state[0], (JoinPoint) state[1]);
      return null;
   }
}
