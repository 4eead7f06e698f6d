/*
 * Holds an array of state for an AspectJ around closure. Its run method unpacks the array as a
 * CircleImageView, a Canvas and a join point, calls the static onDraw_aroundBody2 with them, and
 * returns null.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import android.graphics.Canvas;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CircleImageView$AjcClosure3 extends AroundClosure {
   public CircleImageView$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CircleImageView.onDraw_aroundBody2((CircleImageView)state[0], (Canvas)state[1], (JoinPoint)state[2]);
      return null;
   }
}
