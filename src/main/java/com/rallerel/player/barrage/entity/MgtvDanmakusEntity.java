/*
 * Holds one loaded page of barrage items. merge folds two pages into whichever holds the longer
 * item list, skipping items whose id is already there, and clone builds a copy with its own Data,
 * item list, items and colour objects. ItemInfo sorts by time and counts as equal by id alone.
 */
package com.rallerel.player.barrage.entity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;
import com.teltenix.ads.api.adview.BarrageAdView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕实体类。
 */
public class MgtvDanmakusEntity extends BarrageJsonEntity implements Cloneable {
    private static final long serialVersionUID = -7763444250527254015L;
    
    public Data data;
    
    /**
     * 合并前后两次加载的弹幕数据，去重。
     */
    @WithTryCatchRuntime
    public MgtvDanmakusEntity merge(MgtvDanmakusEntity entity) {
        // Nothing is merged when the argument is null, holds no items, or is this object; this is
        // returned unchanged.
        if (entity != null && entity.data != null && entity.data.items != null && entity.data.items.size() > 0 && entity != this) {
            if (this.data != null && this.data.items != null && this.data.items.size() > 0) {
                LogUtil.e("MgtvDanmakuSource", "merge() start, this = " + this.data.items.size() + ", entity = " + entity.data.items.size());
                MgtvDanmakusEntity base;    // base指向较短列表，other指向较长列表。
                MgtvDanmakusEntity other;
                // With equal sizes the argument becomes base and this is returned; when this list
                // is shorter the argument is returned instead, so callers must use the return
                // value.
                if (this.data.items.size() < entity.data.items.size()) {
                    base = this;
                    other = entity;
                } else {
                    base = entity;
                    other = this;
                }

                boolean contained;
                long id;
                final int baseSize = base.data.items.size();
                int otherSize;
                int i = 0;
                while (i < baseSize) {
                    ItemInfo baseItem = base.data.items.get(i);
                    id = baseItem.id;
                    // Re-reading the size lets items appended earlier in this loop be matched, so
                    // an id repeated in base is added once. Example: this holds ids 1,2,3 and the
                    // argument 2,3,4,5,6; only id 1 is appended, and the argument comes back with
                    // six items.
                    otherSize = other.data.items.size();
                    int j = 0;
                    contained = false;  // 默认是新数据。

                    while (j < otherSize) {
                        if (other.data.items.get(j).id == id) {
                            contained = true; // 发现已有弹幕，说明是旧数据，跳出循环。
                            break;
                        }
                        j++;
                    }
                    if (!contained) { // 如果不是，说明是新数据，合并到other列表。
                        other.data.items.add(baseItem);
                    }
    
                    i++;
                }
                
                LogUtil.e("MgtvDanmakuSource", "merge() end, " + other.data.items.size());
                return other;
            } else {
                // This takes the argument's Data object itself, so later item changes through
                // either entity show in both.
                this.data = entity.data;
                return this;
            }
        } else {
            return this;
        }
    }
    
    @Override
    public Object clone() {
        MgtvDanmakusEntity entity = null;
        try {
            // Object.clone copies fields shallowly, so data is replaced by its own clone; entity
            // stays null if cloning throws.
            entity = (MgtvDanmakusEntity) super.clone();
            if (this.data != null) {
                entity.data = (Data) this.data.clone();
            }
        } catch (CloneNotSupportedException e) {
        }
        return entity;
    }
    
    public static class Data implements JsonInterface, Cloneable {
        private static final long serialVersionUID = -7359489087506134966L;
    
        public int next;
    
        /** 弹幕数据请求间隔。 */
        public int interval;
        
        /**
         * merge appends to this list, so it must accept additions.
         */
        public List<ItemInfo> items;
    
        @Override
        public Object clone() {
            Data data = null;
            try {
                data = (Data) super.clone();
                if (this.items != null) {
                    // The copy gets a new list of cloned items, so editing it leaves the source
                    // list untouched.
                    List<ItemInfo> newList = new ArrayList<>(this.items.size());
                    for (ItemInfo item : items) {
                        newList.add((ItemInfo) item.clone());
                    }
                    data.items = newList;
                }
            } catch (CloneNotSupportedException e) {
            }
            return data;
        }
    }
    
    public static class ItemInfo implements JsonInterface, Cloneable, Comparable<ItemInfo> {
        private static final long serialVersionUID = 4969963945903917359L;
        
        public long id;
        
        public long time;
        
        public String avatar;
    
        /** 弹幕头像。 */
        public transient Bitmap avatarBitmap;
        
        public long uid;
        
        public String uname;
        
        public int type;
        
        public String content;
    
        /** 位置。 */
        public int v2_position;
    
        /** 弹幕浮层效果。 */
        public int v2_hovering;
    
        public int v2_up_count;
        
        /** 弹幕颜色。 */
        public TextColor v2_color;
    
        /** 弹幕背景色。 */
        public PureColor v2_background;
        
        public String uuid;
    
        /** 视图。 */
        public transient View view;

        /** 广告弹幕的视图。 */
        public transient BarrageAdView adView;
        
        public transient SpecialDanmakuManager.ISpecialCallback specialCallback;

        @Override
        public Object clone() {
            ItemInfo item = null;
            try {
                // Only the two colour objects are cloned; view, adView, avatarBitmap and
                // specialCallback stay shared with the source item.
                item = (ItemInfo) super.clone();
                if (this.v2_background != null) {
                    item.v2_background = (PureColor) this.v2_background.clone();
                }
                if (this.v2_color != null) {
                    item.v2_color = (TextColor) this.v2_color.clone();
                }
            } catch (CloneNotSupportedException e) {
            }
            return item;
        }

        /**
         * 比较两个弹幕对象是否相等，只比较id.
         */
        public boolean equals(ItemInfo item) {
            // This overloads rather than overrides Object.equals, so collections calling
            // equals(Object) still compare references; item must not be null.
            return this == item || this.id == item.id;
        }
        
        /**
         * For times 3000 and 5000 the result is -2000, so sorting puts the earlier item first.
         */
        @Override
        public int compareTo(@NonNull ItemInfo o) {
            // 按时间升序排列。
            return (int) (this.time - o.time);
        }
    }
}
