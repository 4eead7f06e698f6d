/*
 * Builds a RequestParams from the fields set on it. addCommonParams adds device, app, user and
 * channel fields, int and long values are stored as decimal strings, and a missing file is
 * rethrown as an unchecked IllegalArgumentException.
 */
package com.rallerel.imgo.net;

import com.rallerel.imgo.util.DeviceInfo;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class RequestParamsBuilder {

	private RequestParams params;

	public static RequestParams defaultParams() {
		// The builder is discarded and only its RequestParams is returned, already filled with the
		// common fields.
		return new RequestParamsBuilder().addCommonParams();
	}

	public RequestParamsBuilder() {
		params = new RequestParams();
	}

	public RequestParams addCommonParams() {

		// add device informations
		params.put("device", DeviceInfo.getDevice());
		params.put("osVersion", DeviceInfo.getOsVersion());
		params.put("appVersion", DeviceInfo.getAppVersion());
		// This is the field that JsonResponseHandler removes from its error reports.
		params.put("ticket", DeviceInfo.getTicket());
		params.put("userId", DeviceInfo.getUserId());
		params.put("mac", DeviceInfo.getDeviceId());
		params.put("osType", "android");
		params.put("channel", DeviceInfo.getChannel());

		return params;
	}

	public void put(String key, int value) {
		// Numbers are sent as decimal strings, so 42 goes out as "42".
		params.put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, File file) {
		try {
			params.put(key, file);
		} catch (FileNotFoundException e) {
			// The message names the parameter key, not the file path.
			throw new IllegalArgumentException("File not found: " + key, e);
		}
	}

	public void put(String key, Object value) {
		params.put(key, value);
	}

	public RequestParams getParams() {
		return params;
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
