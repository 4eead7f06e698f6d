/*
 * String constants for discovery screens: a key for passing a title, a key and an action name for
 * deleting a dynamic, and an action name for updating one.
 */
package com.cyvenor.live.livedetail.common;

public class DiscoveryConstants {
    /**
     * 发现的TITLE消息
     */
    public static final String KEY_TITLE = "TITLE_KEY";

    public static final String KEY_DEL_DYNAMIC = "DISCOVERY_DEL_DYNAMIC";
    public static final String ACTION_DEL_DYNAMIC = "com.rallerel.imgo.activity.action.DISCOVERY_DEL_DYNAMIC";

    public static final String ACTION_UPDATE_DYNAMIC = "com.rallerel.imgo.activity.action.DISCOVERY_UPDATE_DYNAMIC";
}
