/*
 * Describes one request: parameters, headers, an optional body stream or file paths, url, HTTP
 * method, action name qt, page id, ad position, result class and progress listener. The
 * setter-style methods from files onward return IADHttpRequest so calls can be chained.
 */
package com.elbera.support.net.delegate;

import com.elbera.support.net.http.ADHttpMethod;
import com.elbera.support.net.response.IADProgressRequestListener;

import java.io.InputStream;
import java.util.HashMap;

/**
 * http请求配制
 */
public interface IADHttpRequest<T> {
	void setParams(HashMap<String, Object> params);
	void addHeader(String key, String value);
	HashMap<String, Object> getParams();
	void setHeader(HashMap<String, String> header);
	HashMap<String, String> getHeader();
	InputStream getContent();
	boolean isGet();
	boolean isDownload();
	String[] getFiles();
	String getUrl();
	String getQt();
	int getPageId();
	String getADPosition();
	ADHttpMethod getMethod();
	Class<T> getParse();
	IADProgressRequestListener getProgressListener();

	void put(String key, Object value);

	IADHttpRequest files(String[] paths);

	IADHttpRequest url(String url);

	IADHttpRequest method(ADHttpMethod method);

	IADHttpRequest action(String qt);

	IADHttpRequest page(int pageId);

	IADHttpRequest parser(Class<T> className);

	IADHttpRequest content(InputStream content);

	IADHttpRequest onProgressChange(IADProgressRequestListener mListener);

	/**
	 * adPosition and qt are adjacent Strings here, so swapping them still compiles; the next
	 * overload moves qt ahead of pageId.
	 */
	IADHttpRequest build(Class<T> cls, int pageId, String adPosition, String qt);

	IADHttpRequest build(Class<T> cls, String qt, int pageId, String adPosition);

	IADHttpRequest build(Class<T> cls, int pageId, String adPosition);

	void cancle();
}
