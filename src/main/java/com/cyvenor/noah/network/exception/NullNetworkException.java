/*
 * Checked exception without message, cause or fields; only its type matters.
 */
package com.cyvenor.noah.network.exception;

public class NullNetworkException extends Exception{

	public NullNetworkException() {

		super();
	}
}
