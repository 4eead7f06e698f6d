/*
 * Around-closure that calls BarrageLayer.onNormalVideoLandscape_aroundBody24 with the captured
 * layer and join point; run declares Throwable, so anything the body throws propagates.
 */
package com.rallerel.player.barrage.layer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure25 extends AroundClosure {
   public BarrageLayer$AjcClosure25(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.onNormalVideoLandscape_aroundBody24((BarrageLayer)state[0], (JoinPoint)state[1]);
      return null;
   }
}
