/*
 * Around-closure that takes the ControlData and join point from its two state slots, calls
 * ControlData.changeToLowerSpeedImpl and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$ChangeToLowerSpeedClosure extends AroundClosure {
   public ControlData$ChangeToLowerSpeedClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.changeToLowerSpeedImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
