/*
 * Around-closure that calls ControlData.speedRenderWarningImpl with the ControlData and join point
 * held in its two state slots, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$SpeedRenderWarningClosure extends AroundClosure {
   public ControlData$SpeedRenderWarningClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData.speedRenderWarningImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
