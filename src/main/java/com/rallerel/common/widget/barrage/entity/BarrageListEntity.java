/*
 * Models the barrage playlist response: the inherited error code and message plus a data block
 * holding items, a total, an interval and a time key.
 */
package com.rallerel.common.widget.barrage.entity;

import java.util.List;

/**
 * 弹幕播放列表的实体类
 */
public class BarrageListEntity extends JsonEntity
{
    public BarrageListData data;

    public static class BarrageListData
    {
        public int total;
        public int c;
        public List<DanmakuItem> datas;
        public int interval;
        public String currentTimeKey;
    }
}
