/*
 * Holds the state for onDLNAEnterClicked so the try/catch aspect can later run its body through
 * this closure.
 */
package com.rallerel.player.touping.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DLNAReporter$AjcClosure1 extends AroundClosure {
   public DLNAReporter$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The args parameter is unused; index 0 is the reporter and index 1 the join point, in the
      // order onDLNAEnterClicked packs them.
      DLNAReporter.onDLNAEnterClicked_aroundBody0((DLNAReporter)state[0], (JoinPoint)state[1]);
      return null;
   }
}
