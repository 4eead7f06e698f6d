/*
 * Closure for the text watcher's afterTextChanged; run casts the state array to the watcher, the
 * Editable and the join point and calls BarrageInputDialog$4.afterTextChanged_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$4$AjcClosure1 extends AroundClosure {
   public BarrageInputDialog$4$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageInputDialog$4.afterTextChanged_aroundBody0((BarrageInputDialog$4)state[0], (Editable)state[1], (JoinPoint)state[2]);
      return null;
   }
}
