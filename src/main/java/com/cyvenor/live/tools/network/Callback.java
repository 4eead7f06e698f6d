package com.cyvenor.live.tools.network;

/**
 * 请求回调接口
 */
public interface Callback<T> {

    /**
     * 请求成功回调
     *
     * @param data
     */
    public void onSuccess(RespResult result, final T data) throws MaxException;

    /**
     * 请求失败回调
     *
     * @param exception
     */
    public void onFailure(RespResult result, final MaxException exception);

}
