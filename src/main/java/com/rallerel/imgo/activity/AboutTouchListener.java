/*
 * Counts touch events on the about screen in the activity's tapCount. On the tenth it opens
 * TestActivity when debugging is on, or otherwise calls the activity's threshold hook, and then
 * restarts the count.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.global.AppConfig;

class AboutTouchListener implements View.OnTouchListener {
    final AboutActivity aboutActivity;

    AboutTouchListener(AboutActivity activity) {
        this.aboutActivity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Each call to onTouch adds one, so every delivered MotionEvent counts, not only finished
        // taps.
        aboutActivity.tapCount++;

        if (aboutActivity.tapCount >= 10) {
            if (AppConfig.debugEnabled) {
                Intent intent = new Intent(aboutActivity, TestActivity.class);
                aboutActivity.startActivity(intent);
            } else {
                aboutActivity.onTapThresholdReached();
            }
            aboutActivity.tapCount = 0;
        }

        // Removing message 0 first keeps only one pending, so it fires 1000 ms after the latest
        // touch.
        aboutActivity.handler.removeMessages(0);
        aboutActivity.handler.sendEmptyMessageDelayed(0, 1000);

        return false;
    }
}
