/*
 * Describes one playback definition option. getShortName falls back to name when short_name is
 * null or empty. isVIPResource is true only when needPay equals exactly 1.
 */
package com.rallerel.imgo.net.entity;

import android.text.TextUtils;

public final class DefinitionItem {
    public int definition;
    public String name;
    public String tips;
    public int needPay;
    public String short_name;

    public String getShortName() {
        return TextUtils.isEmpty(short_name) ? name : short_name;
    }

    public boolean isVIPResource() {
        return 1 == needPay;
    }
}
