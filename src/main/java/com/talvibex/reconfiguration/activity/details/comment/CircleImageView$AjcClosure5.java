/*
 * Holds an array of state for an AspectJ around closure. Its run method reads a CircleImageView
 * from slot 0, unboxes four ints from slots 1 to 4, and reads a join point from slot 5. It calls
 * onSizeChanged_aroundBody4 with these values in that order and returns null.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CircleImageView$AjcClosure5 extends AroundClosure {
   public CircleImageView$AjcClosure5(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.onSizeChanged_aroundBody4((CircleImageView)state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint)state[5]);
      return null;
   }
}
