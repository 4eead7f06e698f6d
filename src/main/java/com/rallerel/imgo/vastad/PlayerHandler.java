/*
 * Runs MidAdManager UI updates on the handler's thread. Message 256 shows the ad buffering
 * percentage and reschedules itself every 200 ms, and message 257 makes the buffer view visible.
 * The manager is held only weakly, so once it is collected these messages do nothing.
 */
package com.rallerel.imgo.vastad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.Logger;

import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {

	WeakReference<MidAdManager> managerRef;

	public PlayerHandler(MidAdManager manager) {
		managerRef = new WeakReference<MidAdManager>(manager);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (managerRef == null || managerRef.get() == null) {
			return;
		}

		final MidAdManager manager = managerRef.get();

		switch (msg.what) {
		case 256:
			if (manager != null && manager.context != null
					&& manager.adPlayer != null && manager.bufferText != null) {
				int percent = manager.adPlayer.getBufferedPercentage();
				// Clamped to the range 0 to 100 before display, so a reported 104 shows as 100%.
				percent = percent > 100 ? 100 : percent;
				percent = percent < 0 ? 0 : percent;
				String content = manager.context.getString(R.string.loading)
						+ percent + "%";
				Logger.logDebug("VastMidAdManager", "GET_BUFFER_PERCENTAGE:" + percent);
				manager.bufferText.setText(content);
				// Reposts 256 through manager.uiHandler, so the text keeps refreshing until that
				// message is removed or one of the fields checked above is null.
				manager.uiHandler.sendEmptyMessageDelayed(
						256, 200);
			}
			break;
		case 257:
			if (manager != null && manager.bufferView != null
					&& manager.bufferView != null) {
				manager.bufferView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
