/*
 * Around-closure that calls BarrageLayer.seekDanmaku_aroundBody132 and, unlike its siblings,
 * returns the boolean result, boxed by Conversions.booleanObject, instead of null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarrageLayer$AjcClosure133 extends AroundClosure {
   public BarrageLayer$AjcClosure133(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      return Conversions.booleanObject(BarrageLayer.seekDanmaku_aroundBody132((BarrageLayer)state[0], (JoinPoint)state[1]));
   }
}
