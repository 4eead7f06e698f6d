/*
 * Around-closure that passes the ControlData in slot 0, an int unboxed from slot 1 and the join
 * point in slot 2 to ControlData.onVideoStartBufferImpl. It returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$OnVideoStartBufferClosure extends AroundClosure {
   public ControlData$OnVideoStartBufferClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.onVideoStartBufferImpl((ControlData)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
