/*
 * Around-closure that reads the ControlData from slot 0 and unboxes an int from slot 1. It passes
 * both, with the join point in slot 2, to ControlData.autoStopNotifyImpl and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$AutoStopNotifyClosure extends AroundClosure {
   public ControlData$AutoStopNotifyClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.autoStopNotifyImpl((ControlData)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
