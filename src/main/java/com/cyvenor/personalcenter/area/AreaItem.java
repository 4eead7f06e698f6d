package com.cyvenor.personalcenter.area;

/**
 * A row of the area list: the area and whether it is the current one.
 */
public class AreaItem {
    private final AreaEntity entity;
    private boolean selected;

    public AreaItem(AreaEntity entity, boolean selected) {
        this.entity = entity;
        this.selected = selected;
    }

    public AreaEntity getEntity() {
        return entity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
