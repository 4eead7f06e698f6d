/*
 * Single-method interface returning a listener object of generic type T.
 */
package com.elbera.support.net.socket;

/**
 * Description Socket监听器
 */
public interface ADSocketListener<T> {

	public T getSocketListner();
	
}
