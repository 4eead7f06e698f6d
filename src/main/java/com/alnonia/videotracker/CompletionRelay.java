/*
 * Reports "stopped" through the owning view's reporter when playback completes, then forwards the
 * event to the app's listener, if one is set.
 */
package com.alnonia.videotracker;

import android.media.MediaPlayer;

class CompletionRelay implements MediaPlayer.OnCompletionListener {
	CompletionRelay(final GSVideoView div) {
		owner = div;
	}

	final GSVideoView owner;

	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.reporter.updateState("stopped");
		if (owner.completionListener != null) {
			owner.completionListener.onCompletion(mp);
		}
	}
}
