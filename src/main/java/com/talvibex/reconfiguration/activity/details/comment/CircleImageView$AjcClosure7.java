package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

/**
 * Closure for the wrapped setPadding; state holds the view, four boxed padding ints in call order,
 * then the join point last.
 */
public class CircleImageView$AjcClosure7 extends a_2 {
   public CircleImageView$AjcClosure7(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.setPadding_aroundBody6((CircleImageView)state[0], e.a(state[1]), e.a(state[2]), e.a(state[3]), e.a(state[4]), (c)state[5]);
      return null;
   }
}
