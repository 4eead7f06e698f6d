/*
 * Around-closure that unboxes state[1] with Conversions.intValue, so the slot must hold a boxed
 * number, and calls BarrageLayer.onOrientationChange_aroundBody16 with the layer and join point.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$AjcClosure17 extends AroundClosure {
   public BarrageLayer$AjcClosure17(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.onOrientationChange_aroundBody16((BarrageLayer)state[0], Conversions.intValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
