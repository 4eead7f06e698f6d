/*
 * Around-closure that unboxes state[1] with Conversions.booleanValue and calls
 * BarrageLayer.notifyCalculateMaxLines_aroundBody18 with the layer, that flag and the join point,
 * then returns null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$AjcClosure19 extends AroundClosure {
   public BarrageLayer$AjcClosure19(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.notifyCalculateMaxLines_aroundBody18((BarrageLayer)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
