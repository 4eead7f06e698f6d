/*
 * Around-closure that forwards its two state slots, the ControlData and the join point, to
 * ControlData.findLowerSpeedImpl and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$FindLowerSpeedClosure extends AroundClosure {
   public ControlData$FindLowerSpeedClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.findLowerSpeedImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
