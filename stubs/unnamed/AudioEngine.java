// Stand-in for the galmevel media SDK's AudioEngine (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the audio engine (a device engine, not rebuilt): it keeps the stream it is told to play, its play/pause state and its position by the clock; it decodes and sounds nothing.
package unnamed;

import android.content.Context;

public class AudioEngine {
	private String url;
	private boolean playing;
	private boolean stopping;
	private long startedAt;
	private int position;

	public AudioEngine(Context context) {
	}

	public synchronized void setStopping(boolean stopping) {
		this.stopping = stopping;
	}

	public synchronized void play(String url, int mediaType) {
		if (stopping || url == null) {
			return;
		}
		this.url = url;
		position = 0;
		start();
	}

	public synchronized void start() {
		if (url != null && !playing) {
			playing = true;
			startedAt = System.currentTimeMillis();
		}
	}

	public synchronized void pause() {
		position = getCurrentPosition();
		playing = false;
	}

	public synchronized void seekTo(int msec) {
		position = msec;
		startedAt = System.currentTimeMillis();
	}

	public synchronized int getCurrentPosition() {
		return playing ? position + (int) (System.currentTimeMillis() - startedAt) : position;
	}

	/** A live stream has no length. */
	public int getDuration() {
		return 0;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized void quit() {
		playing = false;
		position = 0;
	}

	public synchronized void release() {
		quit();
		url = null;
	}
}
