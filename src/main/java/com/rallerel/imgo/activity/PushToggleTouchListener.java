/*
 * Touch handler for the push-notification toggle in SettingActivity. Any touch event hides the tip
 * TextView if it is visible. Only ACTION_DOWN shows a progress dialog, flips the activity's
 * pushEnabled flag, saves the new value and turns the push SDK off or on to match. That same
 * branch then posts message 2 to the activity's handler after 5000 ms.
 */
package com.rallerel.imgo.activity;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.rallerel.imgo.util.Logger;
import com.igexin.sdk.PushManager;

class PushToggleTouchListener implements View.OnTouchListener {

    final SettingActivity activity;
    final TextView view;

    PushToggleTouchListener(SettingActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right));
        }
        Logger.logDebug(SettingActivity.class, "----触摸---按下-");
        // Checking for ACTION_DOWN keeps one press, with its moves and its up event, from toggling
        // more than once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.currentDialog = EditInfoActivity.createProgressDialog(activity, R.string.dialog_hint_force_to_accept_push);
            activity.currentDialog.show();
            activity.isFirstLoad = false;
            activity.isRunning = false;

            if (activity.pushEnabled) {
                activity.pushEnabled = false;
                SettingActivity.setPushMsgEnabled(false);
                PushManager.getInstance().turnOffPush(activity);
            } else {
                activity.pushEnabled = true;
                SettingActivity.setPushMsgEnabled(true);
                PushManager.getInstance().turnOnPush(activity);
            }
            PushManager.getInstance().isPushTurnedOn(
                    activity.getApplicationContext());

            Message message = new Message();
            message.what = 2;
            activity.handler.sendMessageDelayed(message, 5000);

        }
        // Returning true consumes every event, so no click listener on this view receives them.
        return true;
    }
}
