/*
 * Around-closure that calls ControlData.onVideoStartImpl with the ControlData and join point
 * stored in its state, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$OnVideoStartClosure extends AroundClosure {
   public ControlData$OnVideoStartClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.onVideoStartImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
