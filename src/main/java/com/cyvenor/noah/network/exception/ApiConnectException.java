/*
 * Wraps an IOException raised while calling a host and URL, keeping the cause's printed stack
 * trace as text in msg so callers can read it through getMsg().
 */
package com.cyvenor.noah.network.exception;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;

/**
 * 接口网络连接导致的普通异常（并非业务端的规范异常）
 * 
 * 一般走到这个异常，说明接口下线事故、网络连接问题、数据接口异常等
 */
public class ApiConnectException extends IOException {

	private static final long serialVersionUID = 7939672696308997280L;

	private IOException cause;

	private String msg = "";

	private String host;
	private String url;

	public ApiConnectException(String host, String url, IOException e) {
		// No message or cause reaches the base class, so getMessage() and getCause() return null;
		// the details live only in these fields.
		super();

		cause = e;

		if (cause == null) {
			msg = "bad request"; // 空(cause为null)
		} else {
			msg = toStackString(cause);
		}

		this.host = host;
		this.url = url;		
	}
	
	/**
	 * True for a timeout or a missing cause; any other IOException yields false.
	 */
	public boolean isApiError(){
		return cause instanceof SocketTimeoutException || cause == null;
	}

	public String getHost() {
		return host;
	}

	public String getUrl() {
		return url;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 将缓存的异常信息转为字符串
	 */
	private String toStackString(Throwable e) {
		String s;
		if (e == null) {
			s = "";
		}else{

			StringWriter writer = new StringWriter(); PrintWriter printWriter = new
			PrintWriter(writer); e.printStackTrace(printWriter); s =
			writer.toString();
		}
		return s;
	}

}
