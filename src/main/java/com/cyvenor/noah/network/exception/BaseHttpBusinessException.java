/*
 * Adds the BaseNetWorkModule tied to a response, so handlers can read that module alongside the
 * status code and Response given to the parent.
 */
package com.cyvenor.noah.network.exception;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;

import okhttp3.Response;

public class BaseHttpBusinessException extends BaseHttpException {

	private final BaseNetWorkModule mBaseNetWorkModule;

	public BaseHttpBusinessException(int responseCode, Response response, BaseNetWorkModule baseNetWorkModule) {

		super(responseCode, response);
		
		mBaseNetWorkModule = baseNetWorkModule;
	}

	public BaseNetWorkModule getBaseNetWorkModule() {
		return mBaseNetWorkModule;
	}
}
