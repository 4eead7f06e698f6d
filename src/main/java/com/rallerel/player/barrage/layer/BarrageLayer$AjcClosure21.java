/*
 * Around-closure that unboxes state[1] with Conversions.booleanValue and calls
 * BarrageLayer.calculateMaxLines_aroundBody20; run declares Throwable, so body failures propagate.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$AjcClosure21 extends AroundClosure {
   public BarrageLayer$AjcClosure21(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.calculateMaxLines_aroundBody20((BarrageLayer)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
