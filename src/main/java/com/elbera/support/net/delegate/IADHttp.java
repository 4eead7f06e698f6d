/*
 * process turns a request into an ADResponse, buildSocket opens a socket exchange reporting to an
 * ADSocketListener, cancle stops a request, and getConnect returns an IADHttpConnect.
 */
package com.elbera.support.net.delegate;

import android.content.Context;

import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.socket.ADSocketListener;

/**
 * <p>
 * 基础http请求处理
 * <br/>
 */
public interface IADHttp<T> {

	public abstract ADResponse<T> process(Context context, IADHttpRequest request);

	public abstract void buildSocket(Context context, IADHttpRequest request, ADSocketListener<T> listener);

	public abstract void cancle(Context context, IADHttpRequest request);

	public abstract IADHttpConnect getConnect();

}
