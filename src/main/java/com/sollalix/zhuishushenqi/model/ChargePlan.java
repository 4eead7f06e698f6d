package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * One amount of reading credit on sale: its id, price (yuan) and description; select marks the
 * one the user picked on the charge screen.
 */
public class ChargePlan implements Serializable {
    private String _id;
    private float price;
    private String priceDsc;
    private boolean select;

    public String get_id() {
        return _id;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceDsc() {
        return priceDsc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
