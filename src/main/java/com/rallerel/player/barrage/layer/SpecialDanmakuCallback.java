/*
 * Routes clicks on special danmaku to the same clickDanmaku method the normal click listener uses,
 * so both kinds share one click path.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;

/**
 * description ： 特殊弹幕点击回调监听
 */
class SpecialDanmakuCallback implements SpecialDanmakuManager.ISpecialCallback {
    final BarrageLayer layer;

    SpecialDanmakuCallback(BarrageLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onClick(MgtvDanmakusEntity.ItemInfo entity) {
        layer.clickDanmaku(entity);
    }
}
