package com.cyvenor.ui.play.dlan.control.callback;

import com.cyvenor.ui.play.dlan.entity.IResponse;

/**
 * 控制回调，有返回值
 */
public interface ControlReceiveCallback extends ControlCallback {

    /**
     * 执行信息接收
     *
     * @param response 返回结果封装体
     */
    void receive(IResponse response);

}
