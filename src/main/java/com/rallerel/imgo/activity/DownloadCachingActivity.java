/*
 * Shows the downloads still caching. Right after setContentView it places a
 * DownloadCachingFragment, created with true, in the layout's container.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.fragment.DownloadCachingFragment;

public class DownloadCachingActivity extends BaseActivity {
	
	/**
	 * Makes the container visible, then replaces its content, so a repeat call swaps in a fresh
	 * fragment instead of stacking a second one.
	 */
	private void showCachingFragment() {
		((FrameLayout) findViewById(R.id.layout_DownLoad_Container))
				.setVisibility(View.VISIBLE);
		DownloadCachingFragment mCachingFragment;
		FragmentManager manager = getSupportFragmentManager();
		mCachingFragment = DownloadCachingFragment.newInstance(true);
		manager.beginTransaction()
				.replace(R.id.layout_DownLoad_Container, mCachingFragment)
				.commitAllowingStateLoss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_caching);
		showCachingFragment();
	}
	
}
