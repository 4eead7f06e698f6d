/*
 * Keeps the raw HTTP response text for reading through getResult; null until execute runs.
 */
package com.rallerel.imgo.adapter;

import com.rallerel.imgo.util.HttpConnectionCallback;

public class LiveAddressCall implements HttpConnectionCallback {
	private String result;
	@Override
	public void execute(String response) {
       result=response;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	

}
