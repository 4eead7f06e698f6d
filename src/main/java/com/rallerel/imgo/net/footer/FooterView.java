/*
 * Three display states a list footer can switch between: retry, loading and hidden.
 */
package com.rallerel.imgo.net.footer;

public interface FooterView {
	
	public void showRetry();
	
	public void showLoading();
	
	public void hide();
	
}
