/*
 * Callbacks that the JS API layer fires on its host when user info must be refreshed, the page
 * closes, a title arrives, login is confirmed, a channel is previewed or loading finishes.
 */
package com.rallerel.imgo.h5;

import android.support.annotation.Nullable;

/**
 * js api 方法的回调实现
 */
public interface FuncCallback {

    /**
     * 更新用户信息
     */
    void exitUpdateUserInfo();

    /**
     * 退出时
     */
    void onClose();

    /**
     * 设置title
     */
    void onTitle(@Nullable String title);

    /**
     * 登录成功
     */
    void onConfirmLogin();

    /**
     * 预览频道
     */
    void previewChannel(@Nullable JsParameterChannel channel);

    void onLoadFinish();
}
