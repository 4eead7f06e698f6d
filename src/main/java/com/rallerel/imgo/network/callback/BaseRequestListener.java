package com.rallerel.imgo.network.callback;

/**
 * Base callback with no-op hooks; only onFailure must be implemented. The URL is just stored for
 * callers to read back.
 */
public abstract class BaseRequestListener {

	private String mUrl;
	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getUrl() {
		return this.mUrl;
	}

	/**
	 * 请求开始时被调用
	 */
	public void onStart() {
	}

	/**
	 * 请求完毕时被调用
	 */
	public void onFinish() {
	}

	/**
	 * 请求成功时被调用
	 * 
	 * @param response
	 *            : 请求成功的返回结果字符串
	 */
	public void onSuccess(String response) {
	}

	/**
	 * 请求失败或返回结果非成功时被调用
	 * 
	 * @param statusCode
	 * @param responseString
	 * @param realErrCode
	 */
	public void onError(int statusCode, String responseString,
			String realErrCode) {
		// The three-argument form drops realErrCode, so subclasses that only override the
		// two-argument onError still receive these calls.
		onError(statusCode, responseString);
	}

	/**
	 * 请求失败或返回结果非成功时被调用
	 * 
	 * @param statusCode
	 * @param errorMsg
	 */
	public void onError(int statusCode, String errorMsg) {
	}

	/**
	 * 请求失败时被调用
	 * 
	 * @param statusCode
	 *            ：请求状态 httpstatus
	 * @param statucMessage
	 *            ：错误码
	 * @param errCode
	 *            ：错误信息
	 * @param e
	 *            ：异常
	 */
	public abstract void onFailure(int statusCode, int statucMessage,
			String errCode, Throwable e);

	/**
	 * 确定该listener是否有用，可否被调用，默认为true
	 * 
	 * @return boolean true:有效 false:无效
	 */
	public boolean isValid() {
		// Default is always valid; subclasses override to stop callbacks once their owner is gone.
		return true;
	}
}
