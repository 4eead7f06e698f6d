/*
 * When the player is prepared, builds default metadata from playType if none was set, hands it to
 * the reporter, then forwards the event to the app's listener.
 */
package com.alnonia.videotracker;

import android.media.MediaPlayer;

import com.alnonia.videotracker.model.AdInfo;
import com.alnonia.videotracker.model.ProgressInfo;
import com.alnonia.videotracker.model.VideoInfo;

class PreparedRelay implements MediaPlayer.OnPreparedListener {

	PreparedRelay(GSVideoView div) {
		owner = div;
	}

	final GSVideoView owner;

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Metadata set through setMeta wins; an unmatched or null playType leaves meta null, and
		// null is then passed to the reporter.
		if (owner.meta == null) {
			if ("lvpl".equals(owner.playType)) {
				owner.meta = new VideoInfo();
			} else if ("vopl".equals(owner.playType)) {
				// The ratio gets the duration in whole seconds, truncated, so 125400 ms becomes
				// 125.
				owner.meta = new ProgressInfo();
				((ProgressInfo) owner.meta).ratio = mp.getDuration() / 1000L;
			} else if ("sfpl".equals(owner.playType)) {
				owner.meta = new AdInfo();
			} else if ("adpl".equals(owner.playType)) {
				owner.meta = new ProgressInfo();
				((ProgressInfo) owner.meta).ratio = mp.getDuration() / 1000L;
			}
		}

		owner.reporter.prepareGeneralEnd(true, owner.meta);

		if (owner.preparedListener != null) {
			owner.preparedListener.onPrepared(mp);
		}

	}

}
