/*
 * Around-closure that reads the ControlData, an int unboxed from slot 1 and the join point from
 * slot 2. It calls ControlData.onVideoEndBufferImpl with them and returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$OnVideoEndBufferClosure extends AroundClosure {
   public ControlData$OnVideoEndBufferClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.onVideoEndBufferImpl((ControlData)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
