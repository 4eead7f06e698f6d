/*
 * Closure for the dialog's click handler; run unpacks the state array built in
 * BarrageInputDialog$13.onClick as listener, view and join point and calls onClick_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$13$AjcClosure1 extends AroundClosure {
   public BarrageInputDialog$13$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageInputDialog$13.onClick_aroundBody0((BarrageInputDialog$13)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
