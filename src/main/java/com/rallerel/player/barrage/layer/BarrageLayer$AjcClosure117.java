/*
 * Around-closure that calls BarrageLayer.showReportDialog_aroundBody116 with the captured layer,
 * the ItemInfo in state[1] and the join point; run declares Throwable so body failures propagate.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure117 extends AroundClosure {
   public BarrageLayer$AjcClosure117(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      BarrageLayer.showReportDialog_aroundBody116((BarrageLayer)state[0], (MgtvDanmakusEntity.ItemInfo)state[1], (JoinPoint)state[2]);
      return null;
   }
}
