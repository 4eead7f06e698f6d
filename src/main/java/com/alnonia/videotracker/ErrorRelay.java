package com.alnonia.videotracker;

import android.media.MediaPlayer;

class ErrorRelay implements MediaPlayer.OnErrorListener {
	ErrorRelay(GSVideoView div) {
		owner = div;
	}

	final GSVideoView owner;

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

		// Only two framework codes get their own flag; any other code reports MEDIA_ERROR_UNKNOWN.
		switch (framework_err) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			owner.reporter
					.queryFlag("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			owner.reporter.queryFlag("MEDIA_ERROR_SERVER_DIED");
			break;
		default:
			owner.reporter.queryFlag("MEDIA_ERROR_UNKNOWN");
			break;
		}

		owner.reporter.updateState("error_end");

		if (owner.errorListener != null) {
			return owner.errorListener.onError(mp, framework_err, impl_err);
		}
		// With no app listener, this relay leaves the error unhandled.
		return false;
	}
}
