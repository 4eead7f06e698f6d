/*
 * Around-closure that calls BarrageLayer.requestReportBarrage_aroundBody104 with the captured
 * layer, a MgtvDanmakusEntity.ItemInfo and the join point, in that state order, and returns null.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure105 extends AroundClosure {
   public BarrageLayer$AjcClosure105(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.requestReportBarrage_aroundBody104((BarrageLayer)state[0], (MgtvDanmakusEntity.ItemInfo)state[1], (JoinPoint)state[2]);
      return null;
   }
}
