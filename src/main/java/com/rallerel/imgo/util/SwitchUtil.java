package com.rallerel.imgo.util;

import com.rallerel.imgo.global.AgeDataModel;

/**
 * The switch of the app's optional features (the short-video module asks it through its
 * FeatureSwitch): they are off in the teenager mode, as the other screens' extras are.
 */
public final class SwitchUtil {

    private SwitchUtil() {
    }

    public static boolean isDisabled() {
        return AgeDataModel.getInstance().isTeenagerMode();
    }
}
