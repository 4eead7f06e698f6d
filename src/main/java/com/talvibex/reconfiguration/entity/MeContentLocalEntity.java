/*
 * Describes one entry on the "me" page through resource ids for its icon, name and action
 * drawable, flags for wrapping a list and for showing a red dot, and an untyped recommendation
 * list. Instances start empty from the no-argument constructor and are filled through setters.
 * Until they are set, the ids are 0, the flags are false and the list is null.
 */
package com.talvibex.reconfiguration.entity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.io.Serializable;
import java.util.List;

/**
 * 扩充我的页面，保存成员信息
 */

public class MeContentLocalEntity implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 5450695419869095626L;

    //icon 资源id
    @DrawableRes
    private int itemIconResId;

    //名字 id
    @StringRes
    private int itemNameResId;

    /**
     * Drawable resource id for the entry's action image; like the other ids it stays 0 until it is
     * set.
     */
    @DrawableRes
    private int itemActionResId;

    //这个成员变量是否是个List集合
    private boolean wrapList;

    /**
     * When true, the entry is flagged to show a red dot.
     */
    private boolean showRedPoint;

    /**
     * Raw List with no element type, so readers must cast its elements; serializing this entity
     * also serializes the list, so its elements must be Serializable as well.
     */
    private List recommendList;

    public List getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List recommendList) {
        this.recommendList = recommendList;
    }

    public MeContentLocalEntity() {
    }

    @DrawableRes
    public int getItemIconResId() {
        return itemIconResId;
    }

    public void setItemIconResId(@DrawableRes int itemIconResId) {
        this.itemIconResId = itemIconResId;
    }

    @StringRes
    public int getItemNameResId() {
        return itemNameResId;
    }

    public void setItemNameResId(@StringRes int itemNameResId) {
        this.itemNameResId = itemNameResId;
    }

    @DrawableRes
    public int getItemActionResId() {
        return itemActionResId;
    }

    public void setItemActionResId(@DrawableRes int itemActionResId) {
        this.itemActionResId = itemActionResId;
    }

    public boolean isWrapList() {
        return wrapList;
    }

    public void setWrapList(boolean wrapList) {
        this.wrapList = wrapList;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * The list is printed through its own toString, so the string grows with the number and size
     * of its elements.
     */
    @Override
    public String toString() {
        return "MeContentLocalEntity{" +
                "itemIconResId=" + itemIconResId +
                ", itemNameResId=" + itemNameResId +
                ", itemActionResId=" + itemActionResId +
                ", wrapList=" + wrapList +
                ", showRedPoint=" + showRedPoint +
                ", recommendList=" + recommendList +
                '}';
    }
}
