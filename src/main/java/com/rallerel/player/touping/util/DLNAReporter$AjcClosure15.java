/*
 * Holds report's action and message with the reporter and join point, so the try/catch aspect can
 * run report_aroundBody14 later.
 */
package com.rallerel.player.touping.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DLNAReporter$AjcClosure15 extends AroundClosure {
   public DLNAReporter$AjcClosure15(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      // The action travels boxed in the Object array, so Conversions.intValue turns it back into
      // the int that report_aroundBody14 takes.
      DLNAReporter.report_aroundBody14((DLNAReporter)state[0], Conversions.intValue(state[1]), (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
