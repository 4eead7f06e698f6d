/*
 * Around-closure that calls ControlData.computeVideoEndTimeSecImpl with the ControlData and join
 * point from its state. It boxes the int result so the aspect can return it as an Object.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$ComputeVideoEndTimeSecClosure extends AroundClosure {
   public ControlData$ComputeVideoEndTimeSecClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return Conversions.intObject(ControlData.computeVideoEndTimeSecImpl((ControlData)state[0], (JoinPoint)state[1]));
   }
}
