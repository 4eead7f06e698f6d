package com.cyvenor.live.tools.network;

/**
 * HTTP response返回数据转换定义
 */
public interface IParser<T> {

    /**
     * 数据结构转换处理
     *
     * @param url
     * @param data 返回的数据内容
     * @throws MaxException
     */
    public T parser(String url, byte[] data) throws MaxException;
}
