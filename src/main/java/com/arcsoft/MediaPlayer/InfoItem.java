/*
 * Pairs a numeric type code with a value, storing null as "".
 */
package com.arcsoft.MediaPlayer;

class InfoItem {
    int    type;
    Object value;

    public InfoItem(int t, Object v) {
        type = t;
        value = (v != null) ? v : "";
    }
}
