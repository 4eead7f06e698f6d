/*
 * Debug screen with four toggles whose starting states mirror the current configuration: whether
 * the API host is the test host, and three AppConfig flags. onCreate sets every checked state
 * before attaching the listeners, so those initial setChecked calls fire no callbacks.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.widget.ToggleButton;

import com.rallerel.imgo.R;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.global.ServerUrls;

public class TestActivity extends BaseActivity {

	ToggleButton testServerToggle;
	ToggleButton loggingToggle;
	ToggleButton debugToggle;
	ToggleButton statsToggle;

	/**
	 * Computed when the activity is constructed by comparing ServerUrls.apiHost with a fixed test
	 * host string.
	 */
	boolean testServerEnabled = "http://mobiletest.api.videoapp.example".equals(ServerUrls.apiHost);
	/**
	 * The logging toggle starts from AppConfig.debugEnabled, debug from profileEnabled and stats
	 * from imgoProfileEnabled.
	 */
	boolean loggingEnabled = AppConfig.debugEnabled;
	boolean debugEnabled = AppConfig.profileEnabled;
	boolean statsEnabled = AppConfig.imgoProfileEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_debug);
		testServerToggle = (ToggleButton) this
				.findViewById(R.id.test_server_toggle_btn);
		loggingToggle = (ToggleButton) this
				.findViewById(R.id.logging_toggle_btn);
		debugToggle = (ToggleButton) this.findViewById(R.id.debug_toggle_btn);
		statsToggle = (ToggleButton) this.findViewById(R.id.stats_toggle_btn);

		testServerToggle.setChecked(testServerEnabled);
		loggingToggle.setChecked(loggingEnabled);
		debugToggle.setChecked(debugEnabled);
		statsToggle.setChecked(statsEnabled);
		// The test-server, logging, debug and stats toggles are paired with VideoSwitchListener,
		// DownloadSwitchListener, PushSwitchListener and ImgoPushSwitchListener, in that order.
		testServerToggle
				.setOnCheckedChangeListener(new VideoSwitchListener(this));
		loggingToggle
				.setOnCheckedChangeListener(new DownloadSwitchListener(this));
		debugToggle
				.setOnCheckedChangeListener(new PushSwitchListener(this));
		statsToggle
				.setOnCheckedChangeListener(new ImgoPushSwitchListener(this));

	}

}
