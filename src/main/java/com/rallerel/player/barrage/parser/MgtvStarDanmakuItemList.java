/*
 * Models a star barrage response: Data carries a list of Star profiles, a count and a list of
 * MgtvDanmakuItemList.Item entries, reusing that item type. Unlike MgtvDanmakuItemList, none of
 * these classes implement Cloneable.
 */
package com.rallerel.player.barrage.parser;

import com.rallerel.player.barrage.entity.BarrageJsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class MgtvStarDanmakuItemList extends BarrageJsonEntity implements JsonInterface, Serializable {

    public Data data;

    public static class Data implements JsonInterface, Serializable {
        public List<Star> stars;
        public int count;
        public List<MgtvDanmakuItemList.Item> items;
    }

    public static class Star implements JsonInterface, Serializable {
        public long uid;
        public boolean isSelected; //判断是否在弹幕筛选列表里面
        public boolean isFirst;
        public String avatar;
        public String uname;
    }

}
