/*
 * Holds the star-barrage list response: its data carries a count, a danmaku item list and the
 * stars taking part. Each Star also carries the isSelected and isFirst flags that
 * BarrageStarHeadAdapter reads for styling.
 */
package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 弹幕明星列表数据
 */

public class BarrageStarListEntity extends BarrageJsonEntity implements JsonInterface, Serializable{

    public Data data;

    public static class Data implements JsonInterface, Serializable{

        public int count;
        public List<DanmakuListEntity.Item> items;// 弹幕列表
        public List<Star> stars;// 参与弹幕的明星列表

    }

    public static class Star implements JsonInterface, Serializable{

        public long uid;
        public String uname;
        public String avatar;
        public boolean isSelected;
        public boolean isFirst;

    }


}
