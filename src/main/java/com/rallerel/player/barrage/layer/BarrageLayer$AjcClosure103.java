/*
 * Around-closure that unboxes state[1] and state[2] with Conversions.longValue, so both slots must
 * hold boxed numbers. It then calls BarrageLayer.requestPraiseBarrage_aroundBody102 with the layer
 * and join point, and returns null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$AjcClosure103 extends AroundClosure {
   public BarrageLayer$AjcClosure103(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.requestPraiseBarrage_aroundBody102((BarrageLayer)state[0], Conversions.longValue(state[1]), Conversions.longValue(state[2]), (JoinPoint)state[3]);
      return null;
   }
}
