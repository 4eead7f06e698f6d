/*
 * Exposes a Weibo login method whose body performs no action.
 */
package com.rallerel.imgo.authorization;

public class WeiboAuth {
	
	public void login() {
	}
}
