/*
 * When the download list fails to load, reverts the host's download icon to its plain image and
 * marks the video as not downloadable. Success changes nothing.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.R;

class DownloadStateListener implements DownloadPanelListener {
	final VideoDetailFragment host;

	DownloadStateListener(VideoDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onLoadSuccess() {
	}
	
	@Override
	public void onLoadFailed() {
		host.downloadIcon.setImageResource(R.drawable.preview_icon_download);
		host.downloadable = false;
	}
}
