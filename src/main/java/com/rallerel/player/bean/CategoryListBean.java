/*
 * Holds one category entry's titles, link, tip styling and flags for JSON mapping; equality and
 * hashing depend only on the inherited dataType, so two entries sharing it act as one key in sets
 * and maps.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

public class CategoryListBean extends BaseCategoryBean implements JsonInterface {
    public String ltitle;
    public String rtitle;
    public RtitleTips rtitleTips;
    public String mtitle;
    public String url;
    public int isMore;
    public int playOrder;
    public String paramet;

    public boolean isViewLoad;

    public int quickLocate;

    @Override
    public boolean equals(Object o) {
        // Other fields are ignored: two beans with dataType 3 but different ltitle are equal,
        // matching hashCode.
        return o instanceof CategoryListBean && (o == this || ((CategoryListBean) o).dataType == dataType);
    }

    @Override
    public int hashCode() {
        return dataType;
    }

    @Override
    public String toString() {
        return "CategoryListBean{" +
                "dataType=" + dataType +
                ", ltitle='" + ltitle + '\'' +
                ", isMore=" + isMore +
                ", displayType=" + displayType +
                ", isRefresh=" + isRefresh +
                ", playOrder=" + playOrder +
                ", quickLocate=" + quickLocate +
                '}';
    }

    /**
     * Carries color and font strings that style rtitle.
     */
    public static class RtitleTips implements JsonInterface {
        public String color;
        public String font;
    }
}
