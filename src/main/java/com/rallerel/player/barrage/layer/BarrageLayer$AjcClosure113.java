/*
 * Around-closure that calls BarrageLayer.showFeedbackDialog_aroundBody112 with the captured layer,
 * the MgtvDanmakusEntity.ItemInfo in state[1] and the join point, then returns null.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BarrageLayer$AjcClosure113 extends AroundClosure {
   public BarrageLayer$AjcClosure113(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BarrageLayer.showFeedbackDialog_aroundBody112((BarrageLayer)state[0], (MgtvDanmakusEntity.ItemInfo)state[1], (JoinPoint)state[2]);
      return null;
   }
}
