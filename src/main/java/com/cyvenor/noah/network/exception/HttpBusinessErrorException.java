/*
 * Forwards all arguments to BaseHttpBusinessException unchanged; adding no state, it only gives
 * catch blocks a distinct type to match.
 */
package com.cyvenor.noah.network.exception;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;

import okhttp3.Response;

public class HttpBusinessErrorException extends
		BaseHttpBusinessException {

	public HttpBusinessErrorException(int responseCode, Response response, BaseNetWorkModule baseNetWorkModule) {

		super(responseCode, response, baseNetWorkModule);
	}
}
