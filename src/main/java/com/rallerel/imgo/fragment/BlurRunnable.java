/*
 * When run, applies the fragment's background blur, but only while the fragment's isResumed flag
 * is true.
 */
package com.rallerel.imgo.fragment;

class BlurRunnable implements Runnable {
	final TrumpChannelFragment fragment;

	BlurRunnable(TrumpChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.isResumed)
			this.fragment.applyBlur();
	}
}
