/*
 * Holds the outcome of one request: a FAIL or SUCCESS flag, the raw body text, the object parsed
 * from it, the page id and ad position copied from the request, and the HTTP code. For downloads
 * it also holds the open body stream and its length. Status starts as FAIL, and the message
 * constructor builds a failure with no data.
 */
package com.elbera.support.net.response;

import android.text.TextUtils;

import com.elbera.support.net.delegate.IADParser;
import com.elbera.support.util.ADRefInvoke;

import java.io.InputStream;

/**
 * Description HttpResponse
 */
public class ADResponse<T> implements IADParser {

	public static final int FAIL = 0;

	public static final int SUCCESS = 1;

	private InputStream inputStream;

	private int status = FAIL;

	private String msg = "";

	// HTTP响应码
	private int statusCode;

	private int pageId;

	private T result;

	private String data = "";

	private String adPosition;

	private int contentLength;

	public ADResponse() {
	}

	public ADResponse(String msg, int pageId, String adPosition) {
		super();
		this.status = FAIL;
		this.msg = msg;
		this.pageId = pageId;
		this.adPosition = adPosition;
	}

	public String getADPosition() {
		return adPosition;
	}

	public InputStream getContent() {
		return inputStream;
	}

	public int getContentLength() {
		return contentLength;
	}

	public String getData() {
		return data;
	}

	public int getPageId() {
		return pageId;
	}

	public int getResponseCode() {
		return statusCode;
	}

	public T getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Sets SUCCESS whenever data is non-empty, then reflectively calls a parse method taking
	 * Object on a new instance of clazz, which needs an accessible no-argument constructor. Any
	 * exception there is printed and leaves result null while status stays SUCCESS. Null or empty
	 * data sets FAIL and skips parsing.
	 */
	public ADResponse<T> parse(Class clazz, String data, int pageId, String adPosition) {
		this.pageId = pageId;
		this.adPosition = adPosition;
		if (!TextUtils.isEmpty(data)) {
			this.status = SUCCESS;
			this.data = data;
			try {
				result = (T) ADRefInvoke.invokeMethod(clazz, "parse", clazz.newInstance(),
						new Class[] { Object.class }, new Object[] { data });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.status = FAIL;
		}
		return this;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setResponseCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
