/*
 * Around-closure that calls BarrageLayer.showInputDialog_aroundBody108 with the captured layer and
 * join point; run declares Throwable, so failures in the body pass straight out.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure109 extends AroundClosure {
   public BarrageLayer$AjcClosure109(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.showInputDialog_aroundBody108((BarrageLayer)state[0], (JoinPoint)state[1]);
      return null;
   }
}
