/*
 * Callback for fetching a UipEntity; onError carries no failure details.
 */
package com.rallerel.imgo.util;

import com.rallerel.imgo.net.entity.UipEntity;

public interface UipGetListenner {
	public void onSuccess(UipEntity e);
	public void onError();
}
