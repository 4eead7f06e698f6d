/*
 * Models the danmaku list response and supports copying it. Cloning the response clones its Data,
 * and Data's clone builds a new item list holding a clone of each Item. A copy can therefore have
 * its list or items changed without touching the source, while String fields stay shared, since
 * Strings cannot change. toString on all three types prints every field.
 */
package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕数据的接口返回数据
 */

public class DanmakuListEntity extends BarrageJsonEntity implements JsonInterface, Serializable , Cloneable {

    public Data data;

    @Override
    public Object clone() {
        DanmakuListEntity entity = null;
        try {
            // A field-by-field copy of both inherited and own fields. data is then replaced so the
            // copy does not share the source's Data object.
            entity = (DanmakuListEntity)super.clone();
            entity.data = data == null ? null : (Data)data.clone();
        }
        catch( CloneNotSupportedException e ) {
        }
        // If the copy throws, the exception is swallowed and null is returned.
        return entity;
    }

    @Override
    public String toString() {
        return "DanmakuListEntity{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", seq='" + seq + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements JsonInterface, Serializable  , Cloneable  {

        public int interval;
        public List<Item> items;
        public int next;


        @Override
        public Object clone() {
            Data data = null;
            try {
                // super.clone copies interval and next and at first points items at the same list,
                // which is replaced below.
                data = (Data)super.clone();
                if (items != null) {
                    // Sized to the source list. A null items stays null in the copy, and an empty
                    // list yields a new empty list.
                    List<Item> newList = new ArrayList<Item>(items.size());
                    for (Item entity : this.items) {
                        newList.add((Item) entity.clone());
                    }
                    data.items = newList;
                }

            }
            catch( CloneNotSupportedException e ) {
            }
            return data;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "next=" + next +
                    ", interval=" + interval +
                    ", items=" + items +
                    '}';
        }
    }

    public static class Item implements JsonInterface, Serializable , Cloneable {

        public long id;// id
        public int type;// 类型 0 文字 1 特殊弹幕文字 2图片
        public int bg;// 背景ID
        public boolean hot;// 是否爆款
        public long uid;// 用户id
        public String uname;// 用户名
        public String avatar;// 头像
        public String content;// 弹幕内容
        /**
         * Shown by BarrageStarListAdapter through PlayerUtil.stringForTime.
         */
        public int time;
        public boolean vip;
        public int size;// 字体大小
        public int color;//颜色
        public int position;//位置
        public int up;


        @Override
        public Object clone() {
            Object entity = null;
            try {
                // A shallow copy suffices here, since every field is a primitive or an immutable
                // String.
                entity = super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return entity;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "id=" + id +
                    ", type=" + type +
                    ", bg=" + bg +
                    ", hot=" + hot +
                    ", uid=" + uid +
                    ", uname='" + uname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", vip=" + vip +
                    ", size=" + size +
                    ", color=" + color +
                    ", position=" + position +
                    ", up=" + up +
                    '}';
        }
    }

}
