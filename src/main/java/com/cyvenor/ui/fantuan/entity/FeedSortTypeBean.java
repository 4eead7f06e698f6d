/*
 * One feed sort option: a label, a type code matching the constants 1, 5 or 12, and a selected
 * flag.
 */
package com.cyvenor.ui.fantuan.entity;

import com.cyvenor.json.JsonInterface;

public class FeedSortTypeBean implements JsonInterface {
    public static final int SORT_TYPE_HOT = 1;
    public static final int SORT_TYPE_LATEAST = 5;
    public static final int SORT_TYPE_COMMENT = 12;
    public int selected;//是否是选中
    public String sortName;
    public int sortType;
}
