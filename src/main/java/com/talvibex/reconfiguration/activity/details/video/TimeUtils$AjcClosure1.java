/*
 * Runs the body of TimeUtils.stringForTime and returns its string. The state array holds the
 * TimeUtils instance, the boxed millisecond count and the join point, in the same order that
 * stringForTime builds it.
 */
package com.talvibex.reconfiguration.activity.details.video;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class TimeUtils$AjcClosure1 extends AroundClosure {
   public TimeUtils$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return TimeUtils.stringForTime_aroundBody0((TimeUtils)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
   }
}
