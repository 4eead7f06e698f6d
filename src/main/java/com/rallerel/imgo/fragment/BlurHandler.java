/*
 * A plain Handler built with the fragment; the fragment posts its delayed blur task through it.
 */
package com.rallerel.imgo.fragment;

import android.os.Handler;

class BlurHandler extends Handler {
	final TrumpChannelFragment fragment;

	BlurHandler(TrumpChannelFragment fragment) {
		this.fragment = fragment;
	}
}
