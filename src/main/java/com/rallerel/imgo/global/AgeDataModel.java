package com.rallerel.imgo.global;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * The age mode of the app (the default one or the teenager one), kept across starts.
 */
public class AgeDataModel {

    private static final String PREF_AGE_MODE = "pref_age_mode";
    private static final AgeDataModel INSTANCE = new AgeDataModel();

    public enum AGE_MODE_STATE {
        AGE_MODE_DEFAULT,
        AGE_MODE_TEENY
    }

    private AGE_MODE_STATE mAgeMode;

    public static AgeDataModel getInstance() {
        return INSTANCE;
    }

    public AGE_MODE_STATE getAgeMode() {
        if (mAgeMode == null) {
            int saved = PreferencesUtil.getInt(PREF_AGE_MODE, AGE_MODE_STATE.AGE_MODE_DEFAULT.ordinal());
            AGE_MODE_STATE[] modes = AGE_MODE_STATE.values();
            mAgeMode = saved >= 0 && saved < modes.length ? modes[saved] : AGE_MODE_STATE.AGE_MODE_DEFAULT;
        }
        return mAgeMode;
    }

    public void setAgeMode(AGE_MODE_STATE mode) {
        mAgeMode = mode == null ? AGE_MODE_STATE.AGE_MODE_DEFAULT : mode;
        PreferencesUtil.putInt(PREF_AGE_MODE, mAgeMode.ordinal());
    }

    public boolean isDefaultMode() {
        return getAgeMode() == AGE_MODE_STATE.AGE_MODE_DEFAULT;
    }

    public boolean isTeenagerMode() {
        return getAgeMode() == AGE_MODE_STATE.AGE_MODE_TEENY;
    }
}
