package com.rallerel.mglive.stardetail.common;

import android.content.Context;

/**
 * Opens a page from a protocol string; the boolean result reports whether the jump happened.
 */
public interface ICustomSchemaManager {


    /**
     * 进行协议跳转
     * @param context
     * @param model
     * @param isFinish
     * @param isClear
     * @return
     */
    public boolean jumpToActivity(Context context, String model, boolean isFinish, boolean isClear);


}
