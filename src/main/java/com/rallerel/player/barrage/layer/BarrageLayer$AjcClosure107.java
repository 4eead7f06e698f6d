/*
 * Around-closure that calls BarrageLayer.queryCredits_aroundBody106 with the captured layer and
 * join point; run ignores its args parameter and returns null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure107 extends AroundClosure {
   public BarrageLayer$AjcClosure107(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.queryCredits_aroundBody106((BarrageLayer)state[0], (JoinPoint)state[1]);
      return null;
   }
}
