/*
 * Holds reportPlayFail's message with the reporter and join point, so the try/catch aspect can run
 * the body later.
 */
package com.rallerel.player.touping.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DLNAReporter$AjcClosure13 extends AroundClosure {
   public DLNAReporter$AjcClosure13(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      // The message sits between reporter and join point, so index 1 must stay a String to match
      // reportPlayFail's packing.
      DLNAReporter.reportPlayFail_aroundBody12((DLNAReporter)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
