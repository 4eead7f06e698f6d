/*
 * Checked exception built from either a message or another exception; only the wrapping
 * constructor fills originalException, which otherwise stays null until setOriginalException is
 * called.
 */
package com.rallerel.framework.core;

import java.io.Serializable;

public class BaseException extends Exception implements Serializable {
	
	private static final long serialVersionUID = -3704866214487474205L;

	private Exception originalException;

	public BaseException(String message) {
		super(message);
	}
	
	public BaseException(Exception e) {
		super(e);
		this.originalException = e;
	}
	
	public Exception getOriginalException() {
		return originalException;
	}

	public void setOriginalException(Exception originalException) {
		this.originalException = originalException;
	}
	
	
}
