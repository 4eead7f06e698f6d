/*
 * Collects what one HTTP call needs through chained setters that return the request itself: URL,
 * method, headers, parameters, an optional body stream or file list, the result class and a
 * progress listener. The dispatcher given to the constructor is only stored here. The method
 * defaults to GET. For any other method, reading getParams adds an action entry built from qt.
 * setHeader and setParams may replace the maps, even with null, and addHeader and put recreate
 * them when that happens.
 */
package com.elbera.support.net.request;

import android.text.TextUtils;

import com.elbera.support.net.delegate.IADHttpRequest;
import com.elbera.support.net.http.ADHttpMethod;
import com.elbera.support.net.response.IADProgressRequestListener;
import com.elbera.support.ui.net.ADHttpDispather;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Description Request
 */
public abstract class ADAbsHttpRequest<T> implements IADHttpRequest<T> {

	protected ADHttpDispather mDispatcher;

	protected String qt;

	protected int pageId;

	protected String url;

	/**
	 * GET by default; isGet and getParams both read this, so the default decides whether getParams
	 * adds an action entry.
	 */
	protected ADHttpMethod method = ADHttpMethod.GET;

	protected String adPosition = "";
	
	protected HashMap<String, String> headerParams = new HashMap<String, String>();

	protected HashMap<String, Object> params = new HashMap<String, Object>();

	protected InputStream content;

	protected String[] filesPath;

	protected Class<T> parse;

	protected IADProgressRequestListener mProgressListener;

	public ADAbsHttpRequest(ADHttpDispather dispatcher) {
		this.mDispatcher = dispatcher;
	}

	/**
	 * Sets only qt; pageId, url and parser keep their earlier values.
	 */
	public IADHttpRequest action(String action) {
		this.qt = action;
		return this;
	}

	public void addHeader(String key, String value) {
		if (headerParams == null) {
			headerParams = new HashMap<String, String>();
		}
		this.headerParams.put(key, value);
	}

	public IADHttpRequest build(Class<T> parse, int pageId, String qt) {
		this.qt = qt;
		this.pageId = pageId;
		this.parse = parse;
		return this;
	}

	/**
	 * Works like the first overload but also sets adPosition; the int named action is stored as
	 * pageId, so getPageId returns it.
	 */
	public IADHttpRequest build(Class<T> parse, int action, String qt, String adPosition) {
		this.qt = qt;
		this.pageId = action;
		this.parse = parse;
		this.adPosition = adPosition;
		return this;
	}

	public IADHttpRequest build(Class<T> parse, String url, int pageId, String qt) {
		this.qt = qt;
		this.url = url;
		this.pageId = pageId;
		this.parse = parse;
		return this;
	}

	@Override
	public void cancle() {
		
	}

	public IADHttpRequest content(InputStream content) {
		this.content = content;
		return this;
	}

	public IADHttpRequest files(String[] files) {
		this.filesPath = files;
		return this;
	}

	public String getADPosition() {
		return adPosition;
	}

	public InputStream getContent() {
		return content;
	}

	public String[] getFiles() {
		return filesPath;
	}

	public HashMap<String, String> getHeader() {
		return headerParams;
	}

	public ADHttpMethod getMethod() {
		return method;
	}

	public int getPageId() {
		return pageId;
	}

	/**
	 * Creates the map if needed, then for every method except GET adds action=qt. It skips this
	 * when the caller already put an action key or qt is null or empty. Example: POST with qt
	 * "list" and params {"id":7} gives {"id":7,"action":"list"}, while the same request with GET
	 * returns {"id":7} unchanged. The added entry stays in the map afterwards.
	 */
	public HashMap<String, Object> getParams() {
		if(params == null){
			params = new HashMap<String, Object>();
		}
		if((!isGet()) && !params.containsKey("action") && !TextUtils.isEmpty(getQt())) {
			params.put("action", getQt());
		}
		return params;
	}

	public Class<T> getParse() {
		return parse;
	}

	public IADProgressRequestListener getProgressListener() {
		return mProgressListener;
	}

	public String getQt() {
		return qt;
	}

	public String getUrl() {
		return url;
	}

	public boolean isDownload() {
		return method == ADHttpMethod.DOWNLOAD;
	}

	public boolean isGet() {
		return method == ADHttpMethod.GET;
	}

	public IADHttpRequest method(ADHttpMethod method) {
		this.method = method;
		return this;
	}

	public IADHttpRequest onProgressChange(IADProgressRequestListener listener) {
		this.mProgressListener = listener;
		return this;
	}

	public IADHttpRequest page(int pageId) {
		this.pageId = pageId;
		return this;
	}

	public IADHttpRequest parser(Class<T> parse) {
		this.parse = parse;
		return this;
	}

	public void put(String key, Object obj) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}
		params.put(key, obj);
	}

	/**
	 * Replaces the map by reference; null is accepted because addHeader recreates the map when
	 * needed.
	 */
	public void setHeader(HashMap<String, String> headers) {
		this.headerParams = headers;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public IADHttpRequest url(String url) {
		this.url = url;
		return this;
	}

}
