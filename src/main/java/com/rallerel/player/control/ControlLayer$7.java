/*
 * Lock callback built with the orientation it was created for. Locking sets isAppLocked, shows the
 * locked icon, hides the controls and dispatches the lock message. Unlocking reverses the flag and
 * icon, shows the controls and posts the unlock message.
 */
package com.rallerel.player.control;

import com.rallerel.player.R;
import com.rallerel.player.widget.ScreenLockShortcut;

class ControlLayer$7 implements ScreenLockShortcut.ILockCallback {
    final ControlLayer this$0;
    final int val$newOrientation;

    ControlLayer$7(ControlLayer this$0, int newOrientation) {
        this.this$0 = this$0;
        this.val$newOrientation = newOrientation;
    }

    @Override
    public boolean lock(boolean lock) {
        if (lock) {
            // Locking only happens in full screen with a non-portrait orientation
            if (!this.this$0.mControlData.isFullScreen || this.val$newOrientation == 1) {
                // Only this early exit returns true, and it leaves isAppLocked and the icon
                // unchanged.
                return true;
            }
            this.this$0.mControlData.isAppLocked = true;
            this.this$0.mIvLockScreen.setImageResource(R.drawable.icon_player_lockscreen_normal);
            this.this$0.hide();
            this.this$0.mMsgDispatch.msgLockScreen();
        } else {
            this.this$0.mControlData.isAppLocked = false;
            this.this$0.mIvLockScreen.setImageResource(R.drawable.icon_player_unlock_normal);
            this.this$0.show();
            // The unlock message goes onto mIvLockScreen's queue, so it runs after show() returns,
            // whereas the lock message is sent directly.
            this.this$0.mIvLockScreen.post(new ControlLayer$7$1(this));
        }
        return false;
    }
}
