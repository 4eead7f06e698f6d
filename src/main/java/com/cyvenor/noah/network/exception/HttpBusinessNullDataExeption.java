/*
 * Passes code, Response and module straight to BaseHttpBusinessException; with no added state it
 * serves only as a separate catchable type.
 */
package com.cyvenor.noah.network.exception;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;

import okhttp3.Response;

public class HttpBusinessNullDataExeption extends
		BaseHttpBusinessException {

	public HttpBusinessNullDataExeption(int responseCode, Response response, BaseNetWorkModule baseNetWorkModule) {

		super(responseCode, response, baseNetWorkModule);
	}
}
