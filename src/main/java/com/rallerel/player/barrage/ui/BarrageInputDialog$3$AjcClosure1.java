/*
 * Closure for the navigation-state callback; run takes the listener first, unboxes isShowing,
 * left, top, right and bottom with Conversions, and passes the join point last to
 * onNavigationState_aroundBody0.
 */
package com.rallerel.player.barrage.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageInputDialog$3$AjcClosure1 extends AroundClosure {
   public BarrageInputDialog$3$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageInputDialog$3.onNavigationState_aroundBody0((BarrageInputDialog$3)state[0], Conversions.booleanValue(state[1]), Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.intValue(state[4]), Conversions.intValue(state[5]), (JoinPoint)state[6]);
      return null;
   }
}
