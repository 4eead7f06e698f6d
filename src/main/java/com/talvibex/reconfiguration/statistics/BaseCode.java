/*
 * Holds the fixed third and cpn values and builds two version strings by prefixing
 * GameSDKVersion's version name; click events take DEFAULT_THIRD, DEFAULT_CPN and thirdVer() from
 * here.
 */
package com.talvibex.reconfiguration.statistics;

import android.text.TextUtils;

import com.talvibex.reconfiguration.constant.GameSDKVersion;

public abstract class BaseCode {

    public static final String DEFAULT_THIRD = "youxi";
    public static final String DEFAULT_CPN = "6005";

    public static String thirdVer() {
        return TextUtils.concat("android-youxi-", GameSDKVersion.getSDKVersionName()).toString();
    }

    public static String DV() {
        return TextUtils.concat("dv-android-youxi-", GameSDKVersion.getSDKVersionName()).toString();
    }

}
