/*
 * One topic sort option with the same three fields as FeedSortTypeBean, but with no named sort
 * constants.
 */
package com.cyvenor.ui.fantuan.entity;

import com.cyvenor.json.JsonInterface;

public class TopicSortBean implements JsonInterface {
    private static final long serialVersionUID = 7847836963925463317L;
    public int selected;
    public String sortName;
    public int sortType;
}
