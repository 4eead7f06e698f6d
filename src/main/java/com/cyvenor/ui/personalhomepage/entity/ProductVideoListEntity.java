/*
 * Shared base for video list rows, holding an item type, a hasReportShow flag and a total count.
 * VodUPGC entities extend it.
 */
package com.cyvenor.ui.personalhomepage.entity;

import com.cyvenor.json.JsonInterface;

/**
 * 作品视频列表
 */

public class ProductVideoListEntity implements JsonInterface{

    public int itemType;
    public boolean hasReportShow;
    public int totalCount;

    /**
     * Leaves itemType at 0, hasReportShow false and totalCount 0.
     */
    public ProductVideoListEntity(){

    }

    /**
     * Sets only itemType. The other fields keep their defaults.
     */
    public ProductVideoListEntity(int itemType){
        this.itemType = itemType;
    }


}
