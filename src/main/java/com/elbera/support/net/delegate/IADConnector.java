/*
 * Declares the low-level connection work behind a request. sendRequest and the get, delete, post
 * and put calls return an ADResponse typed by T. The other methods configure the connection
 * (headers, timeout, request count, connection properties), write a body to a DataOutputStream
 * from file paths, an InputStream or a string, and read the response body back as a string.
 */
package com.elbera.support.net.delegate;

import android.content.Context;

import com.elbera.support.net.http.ADHttpMethod;
import com.elbera.support.net.response.ADResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;

/**
 * http请求处理者
 * http请求最终处理，发出结果
 */
public interface IADConnector<T> {

	public abstract ADResponse<T> sendRequest(Context context, String paramsStr, String method, IADHttpRequest request);

	public abstract ADResponse<T> get(Context context, String url, IADHttpRequest request);

	/**
	 * delete, post and put take a params string in addition to the url; get takes only the url.
	 */
	public abstract ADResponse<T> delete(Context context, String url, String params, IADHttpRequest request);

	public abstract ADResponse<T> post(Context context, String url, String params, IADHttpRequest request);

	public abstract ADResponse<T> put(Context context, String url, String params, IADHttpRequest request);

	public abstract void getHttpConnection(Context context, String methodType) throws IOException;

	public abstract InputStream getHttpInputStream(Map<String, String> map) throws IOException;

	public abstract Map<String, String> getHttpResponseHeader();

	public abstract void setRequestHeader(HashMap<String, String> header, ADHttpMethod method);

	public abstract void setTimeOut(int timeOut);

	void setConnectionProperty(HashMap<String, String> header, ADHttpMethod method)
			throws ProtocolException;

	public abstract void setRequestTimes(int times);

	public abstract void cancle(Context context, IADHttpRequest request);

	/**
	 * The three body writers take the caller's stream and declare IOException; they cover file
	 * paths, a raw InputStream and a string of parameters.
	 */
	public abstract void writeFileBody(DataOutputStream out, String[] filePathArray) throws IOException;

	public abstract void writeStreamBody(DataOutputStream out, InputStream content) throws IOException;

	public abstract void writeStringBody(DataOutputStream out, String paramsStr) throws IOException;

	public abstract String readContentFromResponse(InputStream in) throws IOException;
}
