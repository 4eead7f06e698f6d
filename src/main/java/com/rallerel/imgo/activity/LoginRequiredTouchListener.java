/*
 * On touch-down in the comment box it sends a logged-out user to the login screen. In every case
 * it then marks the input as showing, hides the comment hint and sets the input hint. It returns
 * false so the field still receives the touch.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ToastUtils;

class LoginRequiredTouchListener implements View.OnTouchListener {
    final LiveConcertActivity activity;

    LoginRequiredTouchListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!DeviceInfo.isLoggedIn()) {
                ToastUtils.showToast(R.string.notice_not_logged_in_for_input);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("isNeedRefresh", true);
                activity.startActivity(intent);
                // Records whether the player was not yet prepared at the moment the login screen
                // opened.
                activity.pausedWhilePreparing = !activity.player
                        .isPrepared();
            }
            // These steps run even when the login screen has just been started.
            activity.isInputShowing = true;
            activity.commentHint.setVisibility(View.GONE);
            activity.commentInput
                    .setHint(R.string.comment_input_hint);
        }
        return false;
    }
}
