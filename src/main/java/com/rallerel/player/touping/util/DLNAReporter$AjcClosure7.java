/*
 * Holds the state for onDLNADevicePanelDismiss so the try/catch aspect can run its body later
 * through this closure.
 */
package com.rallerel.player.touping.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DLNAReporter$AjcClosure7 extends AroundClosure {
   public DLNAReporter$AjcClosure7(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The values come from the stored state array rather than args, cast back in the order
      // onDLNADevicePanelDismiss packed them.
      DLNAReporter.onDLNADevicePanelDismiss_aroundBody6((DLNAReporter)state[0], (JoinPoint)state[1]);
      return null;
   }
}
