/*
 * Around-closure that passes the ControlData and join point from its state to
 * ControlData.onSeekCompleteImpl. Exceptions from that call propagate, and it returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$OnSeekCompleteClosure extends AroundClosure {
   public ControlData$OnSeekCompleteClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.onSeekCompleteImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
