package com.talvibex.reconfiguration.activity.details.comment;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

public class CircleImageView$AjcClosure15 extends a_2 {
   public CircleImageView$AjcClosure15(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.setCircleBackgroundColorResource_aroundBody14((CircleImageView)state[0], e.a(state[1]), (c)state[2]);
      return null;
   }
}
