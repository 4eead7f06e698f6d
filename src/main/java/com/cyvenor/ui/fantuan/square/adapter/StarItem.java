package com.cyvenor.ui.fantuan.square.adapter;

/**
 * One row of the star list (FantuanStarAdapter): type 0 live, 1 history, 2 coming (each with a
 * FantuanSquareStarListEntity.DataBean), 3 and 256 the bottom text.
 */
public class StarItem<T> {

    public int type;
    public T data;

    public StarItem(int type) {
        this.type = type;
    }

    public StarItem(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
