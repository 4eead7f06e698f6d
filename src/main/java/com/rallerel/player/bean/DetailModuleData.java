package com.rallerel.player.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the VOD detail list (VodDetailView): the row's module type (PlayerModuleType's code),
 * its category and the category's items. dataList starts empty, not null.
 */
public class DetailModuleData {
    public int moduleType;
    public BaseCategoryBean category;
    public List dataList = new ArrayList();

    public DetailModuleData(int moduleType, BaseCategoryBean category) {
        this.moduleType = moduleType;
        this.category = category;
    }
}
