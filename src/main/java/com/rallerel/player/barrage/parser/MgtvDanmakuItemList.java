/*
 * Models a barrage response: inherited status, msg and seq fields plus a Data block holding a list
 * of Item entries and two int fields, next and interval. Cloning goes level by level, so a copy
 * can be changed without touching the source. The top object clones its Data, Data clones its list
 * and every Item, and Item relies on a field-by-field copy. The toString methods nest the same
 * way, so printing the top object prints every item.
 */
package com.rallerel.player.barrage.parser;

import com.rallerel.player.barrage.entity.BarrageJsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MgtvDanmakuItemList extends BarrageJsonEntity implements JsonInterface, Serializable, Cloneable {
    public Data data;

    public static class Item implements JsonInterface, Serializable, Cloneable {
        public long id;
        public int type;
        public int bg;
        public boolean hot;
        public long uid;
        public String uname;
        public String avatar;
        public String content;
        public int time;
        public boolean vip;
        public int size;
        public int color;
        public int position;
        public int up;

        @Override
        public Object clone() {
            // Item has only primitive and String fields, so the shallow Object.clone already gives
            // an independent copy; since Item implements Cloneable the catch is not reached and o
            // is not left null.
            Object o = null;
            try {
                o = super.clone();
            } catch (CloneNotSupportedException e) {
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

    public static class Data implements JsonInterface, Serializable, Cloneable {
        public List<Item> items;
        public int next;
        public int interval;

        @Override
        public Object clone() {
            Data data = null;
            try {
                // super.clone copies fields shallowly, so data.items still points at this object's
                // list until it is replaced below.
                data = (Data) super.clone();
                if (items != null) {
                    // A new list of cloned items means adding, removing or editing items in the
                    // copy leaves the source list unchanged; a null list simply stays null in the
                    // copy.
                    List<Item> sorts = new ArrayList<>(items.size());
                    for (Item item : items) {
                        sorts.add((Item) item.clone());
                    }
                    data.items = sorts;
                }
            } catch (CloneNotSupportedException e) {
            }
            return data;
        }

        @Override
        public String toString() {
            // items is printed through List.toString, which calls Item.toString for each entry.
            return "Data{" +
                    "next=" + next +
                    ", interval=" + interval +
                    ", items=" + items +
                    '}';
        }
    }

    @Override
    public Object clone() {
        MgtvDanmakuItemList itemList = null;
        try {
            // If this call throws, the catch swallows the exception and null is returned, so
            // callers should check the result.
            itemList = (MgtvDanmakuItemList) super.clone();
            if (this.data != null) {
                // Without this step the copy would share the same Data object, and so the same
                // item list, with the original.
                itemList.data = (Data) this.data.clone();
            }
        } catch (CloneNotSupportedException e) {
            //ignore
        }
        return itemList;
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
}
