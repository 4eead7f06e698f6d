/*
 * Pairs a preference file name with its open mode, which defaults to Context.MODE_PRIVATE when no
 * mode is given.
 */
package com.cyvenor.live.tools.toolkit.preference;

import android.content.Context;

class TagInfo {
	public String mTag;
	public int mMode = Context.MODE_PRIVATE;

	TagInfo(String tag) {
		mTag = tag;
	}

	TagInfo(String tag, int mode) {
		mTag = tag;
		mMode = mode;
	}
}
