package com.talvibex.reconfiguration.activity.details.video;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for the wrapped stringForTime; state holds the instance, the boxed millisecond int and
 * the join point.
 */
public class TimeUtils$AjcClosure1 extends a_2 {
   public TimeUtils$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return TimeUtils.stringForTime_aroundBody0((TimeUtils)state[0], e.a(state[1]), (c)state[2]);
   }
}
