/*
 * Around-closure that forwards the ControlData and join point from its state to
 * ControlData.parseTimestampImpl. That call's exceptions propagate, and it returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$ParseTimestampClosure extends AroundClosure {
   public ControlData$ParseTimestampClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.parseTimestampImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
