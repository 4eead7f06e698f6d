package com.renvivel.action;

/**
 * An event that one layer of the interactive (branching) player sends to another: its id and
 * its data; a number's or a text's value is also kept as fValue/intValue or str.
 */
public class ClickAction {

    public final String id;
    public final Object data;
    public String str;
    public float fValue;
    public int intValue;
    public int[] intArr;

    public ClickAction(String id) {
        this(id, null);
    }

    public ClickAction(String id, Object data) {
        this.id = id;
        this.data = data;
        if (data instanceof Number) {
            fValue = ((Number) data).floatValue();
            intValue = ((Number) data).intValue();
        } else if (data instanceof Boolean) {
            intValue = (Boolean) data ? 1 : 0;
        } else if (data instanceof String) {
            str = (String) data;
        }
    }
}
