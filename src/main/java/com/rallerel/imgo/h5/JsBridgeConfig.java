package com.rallerel.imgo.h5;

/**
 * Switches of the JS bridge that the configuration sets.
 */
public class JsBridgeConfig {
    /** The newer JS SDK (jssdk.sdkv2 == 1). */
    public static boolean isNewJssdkEnable = false;
}
