package com.rallerel.player.control;

import android.view.View;

import com.rallerel.player.R;

/**
 * Click listener on the lock button that toggles isAppLocked. Unlocking shows the controls and
 * dispatches unlock; locking hides them and dispatches lock.
 */
class ControlLayer$8 implements View.OnClickListener {
    final ControlLayer this$0;

    ControlLayer$8(ControlLayer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        // Unlike ControlLayer$7, this toggle checks neither full screen nor orientation, and it
        // sends the unlock message immediately instead of posting it.
        if (this.this$0.mControlData.isAppLocked) {
            this.this$0.mControlData.isAppLocked = false;
            this.this$0.mIvLockScreen.setImageResource(R.drawable.icon_player_unlock_normal);
            this.this$0.show();
            this.this$0.mMsgDispatch.msgUnLockScreen();
            return;
        }
        this.this$0.mControlData.isAppLocked = true;
        this.this$0.mIvLockScreen.setImageResource(R.drawable.icon_player_lockscreen_normal);
        this.this$0.hide();
        this.this$0.mMsgDispatch.msgLockScreen();
    }
}
