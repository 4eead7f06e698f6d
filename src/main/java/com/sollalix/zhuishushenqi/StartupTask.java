package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * The plug-in's start work off the main thread: sets up the book server's client and, when an
 * account is stored, reloads it.
 */
final class StartupTask implements Runnable {
	@Override
	public void run() {
		ApiClient.init();
		if (ZSPlugin.isExistAccount()) {
			ZSPlugin.get().getAccount();
		}
	}
}
