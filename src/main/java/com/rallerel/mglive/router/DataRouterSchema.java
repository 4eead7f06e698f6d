/*
 * Holds the share class route, which evaluates to /data_mglive_app/share.
 */
package com.rallerel.mglive.router;

public class DataRouterSchema {
    private static final String SCHEMA = "/";

    /**
     * 分享APP的路由地址
     */
    public static final String SCHEMA_SHARE_CLASS = SCHEMA + "data_" + "mglive" + "_app" + SCHEMA + "share";
}
