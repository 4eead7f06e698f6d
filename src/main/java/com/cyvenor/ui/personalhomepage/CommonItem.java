package com.cyvenor.ui.personalhomepage;

/**
 * One row of the personal page's lists: its view type and the bean it shows (for example a
 * VideoListEntity.VideoBean in the short-video grid).
 */
public class CommonItem<T> {

    public int type;
    public T data;

    public CommonItem(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
