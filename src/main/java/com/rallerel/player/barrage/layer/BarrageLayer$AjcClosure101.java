/*
 * Around-closure that casts its captured state, the layer, a String and the join point, and calls
 * BarrageLayer.requestCreditsToast_aroundBody100, always returning null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure101 extends AroundClosure {
   public BarrageLayer$AjcClosure101(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.requestCreditsToast_aroundBody100((BarrageLayer)state[0], (String)state[1], (JoinPoint)state[2]);
      return null;
   }
}
