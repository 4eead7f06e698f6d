/*
 * Around-closure that passes the ControlData, two strings and the join point from its four state
 * slots to ControlData.parseStringImpl. It returns that call's result.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ControlData$ParseStringClosure extends AroundClosure {
   public ControlData$ParseStringClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      return ControlData.parseStringImpl((ControlData)state[0], (String)state[1], (String)state[2], (JoinPoint)state[3]);
   }
}
