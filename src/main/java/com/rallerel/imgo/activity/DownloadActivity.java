/*
 * Shows the download screen, whose layout holds an expandable list; this class adds nothing else
 * to BaseActivity.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

import com.rallerel.imgo.R;

public class DownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_with_expandable_listview);
	}
	
}
