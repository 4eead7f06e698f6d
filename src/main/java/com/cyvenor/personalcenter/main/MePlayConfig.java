package com.cyvenor.personalcenter.main;

/**
 * The Me area's copy of the mobile config's play switch: how a playlist's video opens
 * (plPlayType; 6 plays it in the immersive player).
 */
public final class MePlayConfig {

    private static volatile int sPlPlayType;

    private MePlayConfig() {
    }

    public static void setPlPlayType(int type) {
        sPlPlayType = type;
    }
}
