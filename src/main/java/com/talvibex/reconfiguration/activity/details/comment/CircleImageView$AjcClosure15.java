/*
 * Holds an array of state for an AspectJ around closure. Its run method unpacks the array as a
 * CircleImageView, an unboxed int and a join point, calls the static
 * setCircleBackgroundColorResource_aroundBody14 with them, and returns null.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class CircleImageView$AjcClosure15 extends AroundClosure {
   public CircleImageView$AjcClosure15(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.setCircleBackgroundColorResource_aroundBody14((CircleImageView)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
