/*
 * String constants pairing an action name with the key used to pass data for updating or deleting
 * a dynamic entry.
 */
package com.rallerel.mglive.stardetail.common;

public class DiscoveryConstants {

    public static final String ACTION_UPDATE_DYNAMIC = "ACTION_UPDATE_DYNAMIC";
    public final static String KEY_TITLE = "TITLE_KEY";

    public final static String ACTION_DEL_DYNAMIC = "ACTION_DEL_DYNAMIC";
    public final static String KEY_DEL_DYNAMIC = "KEY_DEL_DYNAMIC";
}
