/*
 * Around-closure that calls BarrageLayer.hideDanmaku_aroundBody124 with the captured layer and
 * join point; run ignores its args parameter and returns null.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure125 extends AroundClosure {
   public BarrageLayer$AjcClosure125(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.hideDanmaku_aroundBody124((BarrageLayer)state[0], (JoinPoint)state[1]);
      return null;
   }
}
