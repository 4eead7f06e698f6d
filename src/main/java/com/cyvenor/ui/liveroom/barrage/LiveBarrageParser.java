package com.cyvenor.ui.liveroom.barrage;

import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * A live barrage starts empty: its items come as the chat arrives, not from a loaded source.
 */
public class LiveBarrageParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
