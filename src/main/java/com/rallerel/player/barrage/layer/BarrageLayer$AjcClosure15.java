/*
 * Around-closure that calls BarrageLayer.detach_aroundBody14 with the captured layer and join
 * point; run declares Throwable, so body failures pass through.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure15 extends AroundClosure {
   public BarrageLayer$AjcClosure15(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.detach_aroundBody14((BarrageLayer)state[0], (JoinPoint)state[1]);
      return null;
   }
}
