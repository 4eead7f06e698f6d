package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.MotionEvent;

/**
 * Answers the taps that the comic reader's view does not use for turning pages.
 */
public interface GestureHelper {
	boolean onSingleTapUp(MotionEvent event);
}
