/*
 * Carries one page of danmaku: the common status fields plus a Data section holding next, a fetch
 * interval and a list of Item records, each with the comment text, sender details, display style
 * and the video time at which it appears. Cloning goes top-down: the entity clones itself, then
 * its Data, which clones each Item into a new list. Changing the copy's list or its items
 * therefore leaves the source unchanged. Item fields are all primitives or Strings, so Item relies
 * on the field-by-field Object.clone.
 */
package com.rallerel.player.newplayer.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕列表Entity
 */

public class MgtvDanmakusEntity extends BarrageJsonEntity implements JsonInterface, Serializable, Cloneable {
    public Data data;

    public static class Data implements JsonInterface, Serializable, Cloneable {
        public int next;
        /**
         * 拉取间隔
         */
        public int interval;
        /**
         * 弹幕数据的列表
         */
        public List<Item> items;

        /**
         * Returns null only if super.clone throws, and it cannot throw here because Data
         * implements Cloneable.
         */
        @Override
        public Object clone() {
            Data s = null;
            try {
                s = (Data) super.clone();
                // A null list stays null in the copy. Otherwise a new list of the same size is
                // filled, in the same order, with a clone of each Item, so the copy shares neither
                // the list nor its elements with the source.
                if (items != null) {
                    List<Item> temp = new ArrayList<Item>(items.size());
                    for (Item item : items) {
                        temp.add((Item) item.clone());
                    }
                    s.items = temp;
                }
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return s;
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

    /**
     * Object.clone copies status, msg and seq directly and copies data as a shared reference,
     * which the step below then replaces.
     */
    @Override
    public Object clone() {
        MgtvDanmakusEntity s = null;
        try {
            s = (MgtvDanmakusEntity) super.clone();
            // A null data section stays null in the copy. Data.clone returns a deep copy of the
            // item list.
            if (data != null) {
                s.data = (Data) data.clone();
            }
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return s;
    }

    @Override
    public String toString() {
        return "MgtvDanmakuItemList{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", seq='" + seq + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One danmaku entry; type, bg, position, size and color are stored as plain ints with no
     * checks on their values.
     */
    public static class Item implements JsonInterface, Serializable, Cloneable {
        /**
         * 弹幕id
         */
        public long id;
        /**
         * 弹幕类型
         */
        public int type;
        public int bg;
        /**
         * 是否是热门评论
         */
        public boolean hot;
        /**
         * 弹幕发送人id
         */
        public long uid;
        /**
         * 弹幕发送人名字
         */
        public String uname;
        /**
         * 弹幕发送人头像地址
         */
        public String avatar;
        /**
         * 弹幕内容
         */
        public String content;
        /**
         * 弹幕出现的视频时间
         */
        public int time;
        /**
         * 用户是否是vip
         */
        public boolean vip;
        /**
         * 弹幕大小
         */
        public int size;
        /**
         * 弹幕颜色
         */
        public int color;
        public int position;
        /**
         * 弹幕点赞数
         */
        public int up;

        @Override
        public Object clone() {
            Object o = null;
            try {
                // A field-by-field copy is a complete copy here, because every field is a
                // primitive or an immutable String.
                o = super.clone();
            } catch (CloneNotSupportedException e) {
                System.out.println(e.toString());
            }
            return o;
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
