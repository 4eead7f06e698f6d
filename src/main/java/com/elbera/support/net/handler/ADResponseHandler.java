package com.elbera.support.net.handler;

/**
 * 默认使用text请求
 *
 * @param <T>
 */
public abstract class ADResponseHandler<T> extends ADTextHttpResponseHandler {

}
