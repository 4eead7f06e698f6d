/*
 * Checked exception pairing an OkHttp Response with the exception, passed on as cause, that was
 * raised while handling it.
 */
package com.cyvenor.noah.network.exception;

import okhttp3.Response;

public class BaseBusinessExeption extends Exception {

	private final Response mResponse;

	public BaseBusinessExeption(Response response, Exception e) {

		super(e);

		mResponse = response;
	}

	public Response getResponse() {
		return mResponse;
	}
}
