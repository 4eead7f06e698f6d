/*
 * Holds the state for onDLNAChangeDeviceClicked so the try/catch aspect can run its body later
 * through this closure.
 */
package com.rallerel.player.touping.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DLNAReporter$AjcClosure5 extends AroundClosure {
   public DLNAReporter$AjcClosure5(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The values come from the stored state array rather than args, cast back in the order
      // onDLNAChangeDeviceClicked packed them.
      DLNAReporter.onDLNAChangeDeviceClicked_aroundBody4((DLNAReporter)state[0], (JoinPoint)state[1]);
      return null;
   }
}
