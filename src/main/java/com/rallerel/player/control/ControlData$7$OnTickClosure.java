/*
 * AspectJ around-closure that unpacks its state array as the timer, the remaining milliseconds and
 * the join point, then calls ControlData$7.onTickImpl. It always returns null.
 */
package com.rallerel.player.control;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ControlData$7$OnTickClosure extends AroundClosure {
   public ControlData$7$OnTickClosure(Object[] state) {
      super(state);
   }

   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ControlData$7.onTickImpl((ControlData$7)state[0], Conversions.longValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
