/*
 * Forwards clicks on special danmaku from SpecialDanmakuManager to the owning BarrageLayer,
 * passing the clicked item's info unchanged to clickDanmaku.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;

class BarrageLayer$8 implements SpecialDanmakuManager.ISpecialCallback {
   final BarrageLayer barrageLayer;

   BarrageLayer$8(BarrageLayer layer) {
      this.barrageLayer = layer;
   }

   @Override
   public void onClick(MgtvDanmakusEntity.ItemInfo info) {
      this.barrageLayer.clickDanmaku(info);
   }
}
