package com.rallerel.player.barrage.parser;

import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.util.DanmakuUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Turns the bullet comments a DanmakuListSource loaded into danmakus for the view, each made as
 * the presenter makes a buffered one (DanmakuUtil.getBarrage).
 */
public class DanmakuListParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        if (!(mDataSource instanceof DanmakuListSource) || mContext == null) {
            return result;
        }
        DanmakuListEntity entity = ((DanmakuListSource) mDataSource).data();
        if (entity == null || entity.data == null || entity.data.items == null) {
            return result;
        }
        for (DanmakuListEntity.Item item : entity.data.items) {
            BaseDanmaku danmaku = DanmakuUtil.getBarrage(mContext, item);
            if (danmaku != null) {
                result.addItem(danmaku);
            }
        }
        return result;
    }
}
