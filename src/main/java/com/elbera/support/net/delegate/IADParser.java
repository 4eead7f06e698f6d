/*
 * parse builds an ADResponse from response text for class cls, tagged with the page id and ad
 * position; the getters expose the result, raw data, content, length, status and response code.
 */
package com.elbera.support.net.delegate;

import com.elbera.support.net.response.ADResponse;

import java.io.InputStream;

/**
 * http返回结果解析
 */
public interface IADParser<T> {
	public abstract ADResponse<T> parse(Class<? extends T> cls, String inputString, int pageId, String adPosition);

	public abstract T getResult();

	public abstract String getData();

	public abstract InputStream getContent();

	public abstract int getContentLength();

	public abstract int getPageId();

	public abstract String getADPosition();

	public abstract int getStatus();

	public abstract int getResponseCode();
}
