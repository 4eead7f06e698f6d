package com.sollalix.zhuishushenqi.reader.cartoon;

import java.util.TimerTask;

/**
 * The reading record timer: keeps the reading progress when the pages stop turning.
 */
class UploadTimerTask extends TimerTask {
	private final CartoonReaderActivity activity;

	UploadTimerTask(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runReaderUiTask();
	}
}