package com.cyvenor.ui.play.dlan.control.callback;

import com.cyvenor.ui.play.dlan.entity.IResponse;

/**
 * 控制回调
 */
public interface ControlCallback {
    /**
     * 执行成功
     *
     * @param response 返回结果封装体
     */
    void success(IResponse response);

    /**
     * 执行失败
     *
     * @param response 返回结果封装体
     */
    void fail(IResponse response);
}
