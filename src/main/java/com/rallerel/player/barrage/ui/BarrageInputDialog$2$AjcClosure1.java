/*
 * Closure for the layout listener; run reads the listener and join point from the state array
 * built in BarrageInputDialog$2.onGlobalLayout and calls onGlobalLayout_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageInputDialog$2$AjcClosure1 extends AroundClosure {
   public BarrageInputDialog$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageInputDialog$2.onGlobalLayout_aroundBody0((BarrageInputDialog$2)state[0], (JoinPoint)state[1]);
      return null;
   }
}
