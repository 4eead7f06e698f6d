/*
 * Adds keys and action names for deleting and updating dynamic items on top of the shared
 * SdkConstant values.
 */
package com.rallerel.mglive.player.common;

public class DiscoveryConstants extends SdkConstant {


    public static final String KEY_DEL_DYNAMIC = "KEY_DEL_DYNAMIC";
    public static final String KEY_TITLE = "TITLE_KEY";

    public static final String ACTION_DEL_DYNAMIC = "ACTION_DEL_DYNAMIC";
    public static final String ACTION_UPDATE_DYNAMIC = "ACTION_UPDATE_DYNAMIC";
}
