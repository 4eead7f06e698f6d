package com.cyvenor.ui.ad;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for HugeMananger.onHugePicClick. state holds the manager and the join point.
 */
class OnHugePicClickClosure extends AroundClosure {
   OnHugePicClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      HugeMananger.runNotifyPicClick((HugeMananger) state[0], (JoinPoint) state[1]);
      return null;
   }
}
