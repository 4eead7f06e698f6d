/*
 * JSON model for a barrage list response: the inherited error fields plus a nested data object
 * holding counters, the last cache time key and the list of DanmakuItem entries.
 */
package com.rallerel.common.widget.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 弹幕消息列表
 */
public class BarrageListEntityBar extends BarJsonEntity {

    public BarrageListData data;

    public static class BarrageListData implements JsonInterface {
        public int c;
        public int total;
        /**
         * 上一次缓存时间
         */
        public String currentTimeKey;
        /**
         * 弹幕列表
         */
        public List<DanmakuItem> datas;
        public int interval;
    }
}
