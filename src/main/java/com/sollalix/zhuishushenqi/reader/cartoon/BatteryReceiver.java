package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Shows the battery level in the comic reader's bottom bar.
 */
public class BatteryReceiver extends BroadcastReceiver {
	private final CartoonReaderActivity activity;

	public BatteryReceiver(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		activity.progressLabel = (scale > 0 ? level * 100 / scale : level) + "%";
		activity.updateBottomInfo();
	}
}
