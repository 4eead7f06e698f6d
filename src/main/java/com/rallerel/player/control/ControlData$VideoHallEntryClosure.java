/*
 * Around-closure that forwards the ControlData and join point from its state to
 * ControlData.videoHallEntryImpl, then returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$VideoHallEntryClosure extends AroundClosure {
   public ControlData$VideoHallEntryClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      ControlData.videoHallEntryImpl((ControlData)state[0], (JoinPoint)state[1]);
      return null;
   }
}
