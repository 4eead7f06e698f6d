/*
 * Holds an array of state for an AspectJ around closure. Its run method unpacks the array as a
 * CircleImageView, an unboxed int and a join point, calls the static
 * setCircleBackgroundColor_aroundBody12 with them, and returns null.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CircleImageView$AjcClosure13 extends AroundClosure {
   public CircleImageView$AjcClosure13(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.setCircleBackgroundColor_aroundBody12((CircleImageView)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
