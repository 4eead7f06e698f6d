package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for the wrapped setCircleBackgroundColor; state holds the view, the boxed int argument
 * and the join point, in that order.
 */
public class CircleImageView$AjcClosure13 extends a_2 {
   public CircleImageView$AjcClosure13(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.setCircleBackgroundColor_aroundBody12((CircleImageView)state[0], e.a(state[1]), (c)state[2]);
      return null;
   }
}
