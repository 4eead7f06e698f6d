/*
 * Holds just the status code and Response, handed unchanged to BaseHttpException.
 */
package com.cyvenor.noah.network.exception;

import okhttp3.Response;

public class HttpNullBodyException extends BaseHttpException {

	public HttpNullBodyException(int responseCode, Response response) {

		super(responseCode, response);
	}
}
