/*
 * Player abstraction that the control panels drive, covering playback commands, position, duration
 * and buffering queries, and one setter per callback interface in this package.
 */
package com.rallerel.common.controller;

public interface MediaPlayerControl {

	void start();

	void pause();

	void reset();

	void release();

	void setVideoPath(String text);

	void resetVideoPath(String text);

	/**
	 * ProgressSeekBarListener passes a position scaled from getDuration, so seek positions share
	 * the duration's units.
	 */
	void seekTo(int pos);

	boolean isPlaying();

	int getDuration();

	int getCurrentPosition();

	int getTotalBuffering();

	void setTimeout(int i, int j);

	int getBufferedPercentage();

	void setPlayerDebug(boolean debug);

	boolean isPrepared();

	void setPlayerHardwareMode(boolean enable);

	/**
	 * These setters are how completion, preparation, start, pause, seek, error, info, buffering
	 * and surface events reach listeners.
	 */
	void setOnCompletionListener(CompletionListener completionListener);

	void setOnPreparedListener(PreparedListener preparedListener);

	void setOnStartListener(StartListener startListener);

	void setOnPauseListener(PauseListener pauseListener);

	void setOnSeekCompleteListener(SeekCompleteListener seekCompleteListener);

	void setOnErrorListener(ErrorListener errorListener);

	void setOnInfoListener(InfoListener infoListener);

	void setOnBufferingUpdateListener(BufferingUpdateListener bufferingUpdateListener);

	boolean isCompletion();

	void setSurfaceHolderListener(SurfaceHolderListener surfaceHolderListener);
}
