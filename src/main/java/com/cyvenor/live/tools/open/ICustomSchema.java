package com.cyvenor.live.tools.open;

import android.content.Context;

/**
 * Schema自定义跳转规则
 *
 */
public interface ICustomSchema {

    /**
     * 自定义跳转规则
     * @param context
     * @param url
     * @return
     */
    boolean jumpToActivity(Context context, String url);
}
