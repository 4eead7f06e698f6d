/*
 * Orientation listener that reduces sensor angles to 1 or 2. It forwards only changes to
 * handleScreenLockShortCutLocked and remembers the last value in mLastOrientation. On an unfolded
 * device the fold state decides the value instead of the angle.
 */
package com.rallerel.player.control;

import android.content.Context;
import android.view.OrientationEventListener;

import com.rallerel.player.widget.VodScreenOrientationContainer;

class ControlLayer$6 extends OrientationEventListener {
    final ControlLayer this$0;

    ControlLayer$6(ControlLayer this$0, Context context) {
        super(context);
        this.this$0 = this$0;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int curOrientation;
        if (VodScreenOrientationContainer.isUnFold(this.this$0.mContext)) {
            if (VodScreenOrientationContainer.isFoldScreenFull()) {
                curOrientation = 2;
            } else {
                curOrientation = 1;
            }
        } else if (Math.abs(orientation - 90) >= 45 && Math.abs(orientation - 270) >= 45) {
            curOrientation = 1;
        } else {
            curOrientation = 2;
        }
        // Comparing with mLastOrientation stops repeated sensor events from calling the handler
        // again.
        if (curOrientation != this.this$0.mLastOrientation) {
            this.this$0.handleScreenLockShortCutLocked(curOrientation);
            this.this$0.mLastOrientation = curOrientation;
        }
    }
}
