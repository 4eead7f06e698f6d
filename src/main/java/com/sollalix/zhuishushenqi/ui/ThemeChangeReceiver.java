package com.sollalix.zhuishushenqi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the "broadcastOnThemeChanged" broadcast and lets the screen re-apply its night overlay.
 */
final class ThemeChangeReceiver extends BroadcastReceiver {
	private final BaseActivity activity;

	ThemeChangeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseActivity.refreshNightTheme(this.activity);
	}
}
