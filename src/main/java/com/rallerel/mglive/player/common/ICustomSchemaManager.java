package com.rallerel.mglive.player.common;

import android.content.Context;

/**
 * Opens the page named by a custom scheme url; the result tells whether the jump was handled.
 */
public interface ICustomSchemaManager {
    /**
     * @param url 跳转的activty 路径
     * @param needLogin 是否需要登录校验
     */
    boolean jumpToActivity(Context context, String url, boolean needLogin, boolean enterFullScreen);

}
