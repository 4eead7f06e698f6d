package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for HugeMananger.newInstanceEntity. state holds the manager and the join point.
 */
class NewInstanceEntityClosure extends AroundClosure {
   NewInstanceEntityClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return HugeMananger.runCreateEntity((HugeMananger) state[0], (JoinPoint) state[1]);
   }
}
