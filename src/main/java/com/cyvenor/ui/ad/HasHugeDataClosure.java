package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure for HugeMananger.hasHugeData. state holds the manager and the join point.
 */
class HasHugeDataClosure extends AroundClosure {
   HasHugeDataClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(HugeMananger.runIsReadyToRender((HugeMananger) state[0], (JoinPoint) state[1]));
   }
}
