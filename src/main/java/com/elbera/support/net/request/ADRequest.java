/*
 * Concrete request with no extra behaviour; get creates one bound to the given dispatcher.
 */
package com.elbera.support.net.request;

import com.elbera.support.ui.net.ADHttpDispather;

/**
 * Description Request
 */
public class ADRequest<T> extends ADAbsHttpRequest {

	public ADRequest(ADHttpDispather dispatcher) {
		super(dispatcher);
	}

	public static ADRequest get(ADHttpDispather dispatcher) {
		return new ADRequest(dispatcher);
	}
}
