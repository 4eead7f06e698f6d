/*
 * A priced colour option with left and right PureColor values; clone copies both colours so a copy
 * can be edited on its own.
 */
package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

/**
 * 文本颜色实体类。
 */
public class TextColor implements JsonInterface, Cloneable {
    
    private static final long serialVersionUID = -3284673605061885915L;
    
    public int id;
    
    public int price_type;
    
    public int price_amount;
    
    public PureColor color_left;
    
    public PureColor color_right;
    
    @Override
    public String toString() {
        // The two colour values are left out of this text.
        return "{id=" + id + ", price_type=" + price_type + ", price_amount=" + price_amount + "}";
    }
    
    @Override
    public Object clone() {
        TextColor color = null;
        try {
            // Object.clone shares the colour objects, so each non-null one is replaced by its own
            // clone, while null ones stay null.
            color = (TextColor) super.clone();
            if (color_left != null) {
                color.color_left = (PureColor) this.color_left.clone();
            }
            if (color_right != null) {
                color.color_right = (PureColor) this.color_right.clone();
            }
        } catch (CloneNotSupportedException e) {
        }
        return color;
    }
}
