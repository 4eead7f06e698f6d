/*
 * On each touch-down in the comment field, a logged-out user gets a toast and is sent to the login
 * screen. The field is then put into editing mode by hiding the comment hint view and setting the
 * input hint.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ToastUtils;

class LoginTouchListener implements View.OnTouchListener {
    final VideoPlayerActivity activity;

    LoginTouchListener(VideoPlayerActivity target) {
        activity = target;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            if (!DeviceInfo.isLoggedIn()) {
                ToastUtils.showToast(R.string.player_ic);
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                loginIntent.putExtra("isNeedRefresh", true);
                // loginForResult allows one startActivityForResult with request code 200, then it
                // is cleared, so later logins use a plain startActivity.
                if (activity.loginForResult) {
                    activity.startActivityForResult(loginIntent, 200);
                    activity.loginForResult = false;
                } else {
                    activity.startActivity(loginIntent);
                }
                activity.pendingResume = !activity.player.isPrepared();
            }
            activity.commentEditing = true;
            activity.commentHint.setVisibility(View.GONE);
            activity.commentInput.setHint(R.string.player_comment_hint_txt);
        }
        // Returns false so the event is not consumed and the view's own touch handling still runs.
        return false;
    }
}
