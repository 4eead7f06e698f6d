/*
 * Forwards taps on rendered danmaku to the owning BarrageLayer's clickDanmaku, passing the item
 * info carried in the first clicked danmaku's tag. Plain view clicks and long presses are never
 * consumed.
 */
package com.rallerel.player.barrage.layer;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * description ： 弹幕事件监听类
 */
class DanmakuClickListener implements IDanmakuView.OnDanmakuClickListener {
    final BarrageLayer layer;

    DanmakuClickListener(BarrageLayer layer) {
        this.layer = layer;
    }

    @WithTryCatchRuntime
    @Override
    public boolean onDanmakuClick(IDanmakus danmakus) {
        // A one-slot array lets toArray fill in place. An empty collection sets slot 0 to null,
        // and if toArray throws, the null slot remains.
        BaseDanmaku[] array = new BaseDanmaku[1];
        try {
            array = danmakus.getCollection().toArray(array);
        } catch (Exception e) {
            BarrageHelper.saveLog(e.getMessage());
        }
        // Handled only when a first danmaku exists and its tag is non-null. For example, an empty
        // collection leaves array[0] null, so false is returned and clickDanmaku is not called.
        boolean onClick = array.length != 0 && array[0] != null;
        MgtvDanmakusEntity.ItemInfo itemInfo = null;
        if (onClick) {
            itemInfo = (MgtvDanmakusEntity.ItemInfo) array[0].tag;
            onClick = itemInfo != null;
        }
        if (itemInfo != null) {
            layer.clickDanmaku(itemInfo);
        }
        return onClick;
    }

    @Override
    public boolean onViewClick(IDanmakuView view) {
        return false;
    }

    @Override
    public boolean onDanmakuLongClick(IDanmakus danmakus) {
        return false;
    }
}
