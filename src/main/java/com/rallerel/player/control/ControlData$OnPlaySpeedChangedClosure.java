/*
 * Around-closure that unpacks four state slots: the ControlData, an unboxed float, an unboxed
 * boolean and the join point. It passes them to ControlData.onPlaySpeedChangedImpl and returns
 * null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$OnPlaySpeedChangedClosure extends AroundClosure {
   public ControlData$OnPlaySpeedChangedClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.onPlaySpeedChangedImpl((ControlData)state[0], Conversions.floatValue(state[1]), Conversions.booleanValue(state[2]), (JoinPoint)state[3]);
      return null;
   }
}
