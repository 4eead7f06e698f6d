package com.cyvenor.ui.play.dlan.entity;

/**
 * 返回值接口
 */
public interface IResponse<T> {

    /**
     * 设置下层返回值
     *
     * @param response 下层返回值
     */
    void setResponse(T response);

    /**
     * 获取下层返回值
     *
     * @return 下层返回值
     */
    T getResponse();

    /**
     * 获取默认消息
     *
     * @return 消息
     */
    String getDefaultMsg();
}
