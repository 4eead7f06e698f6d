/*
 * Around-closure that calls ControlData.freeExtendImpl with the ControlData and join point from
 * its state, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$FreeExtendClosure extends AroundClosure {
   public ControlData$FreeExtendClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.freeExtendImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
