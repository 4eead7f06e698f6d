/*
 * Callback contract through which a share action reports its outcome: success, cancel or failure.
 */
package com.rallerel.imgo.share;

public interface ShareListener {
	void onSuccess();
	void onCancel();
	void onFailed();
}
